/*
 * Request arguments made of a tag, a language code and a latitude/longitude pair, carried as a
 * Parcelable.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuLocationParams implements Parcelable {
    public String mRequestTag;
    public String languageCode;
    /**
     * A float keeps about seven significant digits, so a coordinate like 51.507351 comes back only
     * as close as a float can hold it, to within a few millionths.
     */
    public float latitude;
    public float longitude;

    public RAccuLocationParams() {
    }

    /**
     * The two strings come first, then latitude before longitude. Swapping the float reads would
     * silently swap the coordinates.
     */
    protected RAccuLocationParams(Parcel in) {
        mRequestTag = in.readString();
        languageCode = in.readString();
        latitude = in.readFloat();
        longitude = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRequestTag);
        dest.writeString(languageCode);
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuLocationParams> CREATOR = new Creator<RAccuLocationParams>() {
        @Override
        public RAccuLocationParams createFromParcel(Parcel in) {
            return new RAccuLocationParams(in);
        }

        @Override
        public RAccuLocationParams[] newArray(int size) {
            return new RAccuLocationParams[size];
        }
    };
}
