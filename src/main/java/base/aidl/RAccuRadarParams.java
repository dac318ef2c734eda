/*
 * Request arguments carried as a Parcelable: a tag, a location key, a language code, and a width
 * and height.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuRadarParams implements Parcelable {
    public String mRequestTag;
    public String locationKey;
    public String languageCode;
    public int width;
    public int height;

    public RAccuRadarParams() {
    }

    /**
     * Reads three strings and then width before height, matching writeToParcel. Swapping the two
     * ints would silently swap the dimensions.
     */
    protected RAccuRadarParams(Parcel in) {
        mRequestTag = in.readString();
        locationKey = in.readString();
        languageCode = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRequestTag);
        dest.writeString(locationKey);
        dest.writeString(languageCode);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuRadarParams> CREATOR = new Creator<RAccuRadarParams>() {
        @Override
        public RAccuRadarParams createFromParcel(Parcel in) {
            return new RAccuRadarParams(in);
        }

        @Override
        public RAccuRadarParams[] newArray(int size) {
            return new RAccuRadarParams[size];
        }
    };
}
