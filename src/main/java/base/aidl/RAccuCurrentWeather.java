/*
 * Current conditions as passed across a Parcel, filled by ModelConverter.current. The scalar
 * fields are written first, then five nested parcelables, any of which may be null.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuCurrentWeather implements Parcelable {
    public String weatherText;
    public int weatherIcon;
    public boolean isDayTime;
    public int relativeHum;
    public RAccuValueWrapper temp;
    public RAccuWind wind;
    public RAccuValueWrapper windGustSpeed;
    public RAccuValueWrapper visibilty;
    public RAccuValueWrapper pressure;

    public RAccuCurrentWeather() {
    }

    /**
     * Each nested value is read with its own class's loader so readParcelable can find its
     * Creator. A slot that was written as null comes back null.
     */
    protected RAccuCurrentWeather(Parcel in) {
        weatherText = in.readString();
        weatherIcon = in.readInt();
        isDayTime = in.readByte() != 0;
        relativeHum = in.readInt();
        temp = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        wind = in.readParcelable(RAccuWind.class.getClassLoader());
        windGustSpeed = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        visibilty = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        pressure = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weatherText);
        dest.writeInt(weatherIcon);
        dest.writeByte((byte) (isDayTime ? 1 : 0));
        dest.writeInt(relativeHum);
        dest.writeParcelable(temp, flags);
        dest.writeParcelable(wind, flags);
        dest.writeParcelable(windGustSpeed, flags);
        dest.writeParcelable(visibilty, flags);
        dest.writeParcelable(pressure, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuCurrentWeather> CREATOR = new Creator<RAccuCurrentWeather>() {
        @Override
        public RAccuCurrentWeather createFromParcel(Parcel in) {
            return new RAccuCurrentWeather(in);
        }

        @Override
        public RAccuCurrentWeather[] newArray(int size) {
            return new RAccuCurrentWeather[size];
        }
    };
}
