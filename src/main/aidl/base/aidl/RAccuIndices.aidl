package base.aidl;

parcelable RAccuIndices;
