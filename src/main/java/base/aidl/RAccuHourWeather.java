/*
 * One hour of forecast for a Parcel. ModelConverter.hourly builds one for each non-null
 * HourlyForecast.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuHourWeather implements Parcelable {
    /**
     * Copied unchanged from the source. As a long it uses writeLong and readLong, which take eight
     * bytes, not four.
     */
    public long epochDateTime;
    public int weatherIcon;
    public String iconPhrase;
    public boolean isDaylight;
    /**
     * A single RAccuValue, not a metric/imperial pair as in current conditions. It is null when
     * the source had no temperature.
     */
    public RAccuValue temperature;
    public int precipitationProbability;

    public RAccuHourWeather() {
    }

    /**
     * This read order must match writeToParcel. The nested temperature sits between the flag and
     * the last int, so it cannot be moved on one side only.
     */
    protected RAccuHourWeather(Parcel in) {
        epochDateTime = in.readLong();
        weatherIcon = in.readInt();
        iconPhrase = in.readString();
        isDaylight = in.readByte() != 0;
        temperature = in.readParcelable(RAccuValue.class.getClassLoader());
        precipitationProbability = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(epochDateTime);
        dest.writeInt(weatherIcon);
        dest.writeString(iconPhrase);
        dest.writeByte((byte) (isDaylight ? 1 : 0));
        dest.writeParcelable(temperature, flags);
        dest.writeInt(precipitationProbability);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuHourWeather> CREATOR = new Creator<RAccuHourWeather>() {
        @Override
        public RAccuHourWeather createFromParcel(Parcel in) {
            return new RAccuHourWeather(in);
        }

        @Override
        public RAccuHourWeather[] newArray(int size) {
            return new RAccuHourWeather[size];
        }
    };
}
