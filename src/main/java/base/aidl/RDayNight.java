/*
 * Describes one half of a forecast day: an icon number, short and long phrases, four probability
 * ints, and nested wind and rain values. A Parcel carries them in one fixed order, so a new field
 * must be added at the same position on both the write and the read side.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RDayNight implements Parcelable {
    public int icon;
    public String iconPhrase;
    public String longPhrase;
    public int precipitationProbability;
    public int thunderstormProbability;
    public int rainProbability;
    public int snowProbability;
    public RForecastWind wind;
    public RAccuValue rain;

    public RDayNight() {
    }

    protected RDayNight(Parcel in) {
        // The four probability ints follow the two strings. Swapping any two of them would still
        // read without error but would put each value in the wrong field.
        icon = in.readInt();
        iconPhrase = in.readString();
        longPhrase = in.readString();
        precipitationProbability = in.readInt();
        thunderstormProbability = in.readInt();
        rainProbability = in.readInt();
        snowProbability = in.readInt();
        wind = in.readParcelable(RForecastWind.class.getClassLoader());
        rain = in.readParcelable(RAccuValue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeString(iconPhrase);
        dest.writeString(longPhrase);
        dest.writeInt(precipitationProbability);
        dest.writeInt(thunderstormProbability);
        dest.writeInt(rainProbability);
        dest.writeInt(snowProbability);
        dest.writeParcelable(wind, flags);
        dest.writeParcelable(rain, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RDayNight> CREATOR = new Creator<RDayNight>() {
        @Override
        public RDayNight createFromParcel(Parcel in) {
            return new RDayNight(in);
        }

        @Override
        public RDayNight[] newArray(int size) {
            return new RDayNight[size];
        }
    };
}
