package base.aidl;

parcelable RAccuCity;
