/*
 * Request arguments carried as a Parcelable. Unlike the other params types here it has no
 * mRequestTag, so its wire layout starts with locationKey.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuIndicesParams implements Parcelable {
    public String locationKey;
    public String languageCode;
    public int requestCode;
    public boolean detail;
    public int dayCount;
    public boolean mbUseVolleyCache;

    public RAccuIndicesParams() {
    }

    /**
     * Fields are read in writeToParcel's order: two strings, an int, a byte flag, the int
     * dayCount, then a final byte flag.
     */
    protected RAccuIndicesParams(Parcel in) {
        locationKey = in.readString();
        languageCode = in.readString();
        requestCode = in.readInt();
        detail = in.readByte() != 0;
        dayCount = in.readInt();
        mbUseVolleyCache = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationKey);
        dest.writeString(languageCode);
        dest.writeInt(requestCode);
        dest.writeByte((byte) (detail ? 1 : 0));
        dest.writeInt(dayCount);
        dest.writeByte((byte) (mbUseVolleyCache ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor; newArray serves typed
     * arrays.
     */
    public static final Creator<RAccuIndicesParams> CREATOR = new Creator<RAccuIndicesParams>() {
        @Override
        public RAccuIndicesParams createFromParcel(Parcel in) {
            return new RAccuIndicesParams(in);
        }

        @Override
        public RAccuIndicesParams[] newArray(int size) {
            return new RAccuIndicesParams[size];
        }
    };
}
