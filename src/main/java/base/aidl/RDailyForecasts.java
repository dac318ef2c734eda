/*
 * Bundles one day's forecast for passing through a Parcel: an epoch date, sun times, a temperature
 * range, a list of air-and-pollen readings, and day and night parts. The Parcel constructor reads
 * fields in the exact order writeToParcel writes them, so reordering either side shifts every
 * later field.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RDailyForecasts implements Parcelable {
    public long epochDate;
    public RSunMoon sun;
    public RTemperature temperature;
    public List<RAirAndPollen> airAndPollenList;
    public RDayNight day;
    public RDayNight night;

    public RDailyForecasts() {
    }

    protected RDailyForecasts(Parcel in) {
        epochDate = in.readLong();
        // readParcelable returns null where writeParcelable wrote a null, so missing parts stay
        // null after the round trip.
        sun = in.readParcelable(RSunMoon.class.getClassLoader());
        temperature = in.readParcelable(RTemperature.class.getClassLoader());
        // A list written as null by writeTypedList is read back here as null, not as an empty
        // list.
        airAndPollenList = in.createTypedArrayList(RAirAndPollen.CREATOR);
        day = in.readParcelable(RDayNight.class.getClassLoader());
        night = in.readParcelable(RDayNight.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(epochDate);
        dest.writeParcelable(sun, flags);
        dest.writeParcelable(temperature, flags);
        dest.writeTypedList(airAndPollenList);
        dest.writeParcelable(day, flags);
        dest.writeParcelable(night, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RDailyForecasts> CREATOR = new Creator<RDailyForecasts>() {
        @Override
        public RDailyForecasts createFromParcel(Parcel in) {
            return new RDailyForecasts(in);
        }

        @Override
        public RDailyForecasts[] newArray(int size) {
            return new RDailyForecasts[size];
        }
    };
}
