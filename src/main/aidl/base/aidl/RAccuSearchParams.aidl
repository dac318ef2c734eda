package base.aidl;

parcelable RAccuSearchParams;
