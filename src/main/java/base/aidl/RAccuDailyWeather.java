/*
 * Holds the list of daily forecasts for a Parcel; ModelConverter.daily fills it.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RAccuDailyWeather implements Parcelable {
    public List<RDailyForecasts> dailyForecasts;

    public RAccuDailyWeather() {
    }

    protected RAccuDailyWeather(Parcel in) {
        // createTypedArrayList rebuilds each element with RDailyForecasts.CREATOR. It returns null
        // when writeTypedList was given a null list, so a missing list stays missing rather than
        // becoming empty.
        dailyForecasts = in.createTypedArrayList(RDailyForecasts.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dailyForecasts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuDailyWeather> CREATOR = new Creator<RAccuDailyWeather>() {
        @Override
        public RAccuDailyWeather createFromParcel(Parcel in) {
            return new RAccuDailyWeather(in);
        }

        @Override
        public RAccuDailyWeather[] newArray(int size) {
            return new RAccuDailyWeather[size];
        }
    };
}
