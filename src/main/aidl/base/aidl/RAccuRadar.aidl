package base.aidl;

parcelable RAccuRadar;
