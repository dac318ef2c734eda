/*
 * Bundles one city's weather (current conditions, daily forecast, hourly list and the city itself)
 * so it can travel through a Parcel. writeToParcel and the Parcel constructor use the same order
 * (current, daily, hourly, city), and the two must stay matched or each read picks up the wrong
 * data. isDataValid treats a bundle as usable only when all four parts are set and the hourly list
 * holds at least one item.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.os.Parcel;
import android.os.Parcelable;

import base.aidl.RAccuCity;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAccuHourWeather;

import java.util.List;

public class AccuWeather implements Parcelable{

    public static final boolean DEBUG = false;
    public static final String TAG = "AccuWeather";
    /**
     * Android's Parcelable mechanism looks up this CREATOR field to rebuild instances from a
     * Parcel.
     */
    public static final Creator CREATOR = new AccuWeatherCreator();
    public RAccuCurrentWeather mRAccuCurrentWeather;
    public RAccuDailyWeather mRAccuDailyWeather;
    public List mRAccuHourWeathers;
    public RAccuCity mRAccuCity;

    public AccuWeather(){

    }

    protected AccuWeather(Parcel in) {
        mRAccuCurrentWeather = in.readParcelable(RAccuCurrentWeather.class.getClassLoader());
        mRAccuDailyWeather = in.readParcelable(RAccuDailyWeather.class.getClassLoader());
        // Read as a typed list built with RAccuHourWeather.CREATOR, mirroring writeTypedList in
        // writeToParcel.
        mRAccuHourWeathers = in.createTypedArrayList(RAccuHourWeather.CREATOR);
        mRAccuCity = in.readParcelable(RAccuCity.class.getClassLoader());
    }

    /**
     * Null-safe form of isDataValid: a null bundle counts as invalid.
     */
    public static boolean checkValidation(AccuWeather accuWeather) {
        return accuWeather != null && accuWeather.isDataValid();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDataValid() {
        return this.mRAccuCity != null && this.mRAccuCurrentWeather != null
		        && this.mRAccuDailyWeather != null && this.mRAccuHourWeathers != null
		        && !this.mRAccuHourWeathers.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mRAccuCurrentWeather, flags);
        dest.writeParcelable(mRAccuDailyWeather, flags);
        dest.writeTypedList(mRAccuHourWeathers);
        dest.writeParcelable(mRAccuCity, flags);
    }
}
