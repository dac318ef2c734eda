package base.aidl;

parcelable RAccuCurrParams;
