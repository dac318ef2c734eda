package base.aidl;

parcelable RAccuDailyWeather;
