/*
 * Request arguments carried as a Parcelable: three strings and a request code, then detail,
 * dayCount, metric and mbIsDiskCache in that wire order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuDailyParams implements Parcelable {
    public String mRequestTag;
    public String locationKey;
    public String languageCode;
    public int requestCode;
    public boolean detail;
    public int dayCount;
    public boolean metric;
    public boolean mbIsDiskCache;

    public RAccuDailyParams() {
    }

    /**
     * Reads must follow writeToParcel exactly. The int dayCount sits between two single-byte
     * flags, so moving it would misread every field after it.
     */
    protected RAccuDailyParams(Parcel in) {
        mRequestTag = in.readString();
        locationKey = in.readString();
        languageCode = in.readString();
        requestCode = in.readInt();
        detail = in.readByte() != 0;
        dayCount = in.readInt();
        metric = in.readByte() != 0;
        mbIsDiskCache = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRequestTag);
        dest.writeString(locationKey);
        dest.writeString(languageCode);
        dest.writeInt(requestCode);
        dest.writeByte((byte) (detail ? 1 : 0));
        dest.writeInt(dayCount);
        dest.writeByte((byte) (metric ? 1 : 0));
        dest.writeByte((byte) (mbIsDiskCache ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor; newArray serves typed
     * arrays.
     */
    public static final Creator<RAccuDailyParams> CREATOR = new Creator<RAccuDailyParams>() {
        @Override
        public RAccuDailyParams createFromParcel(Parcel in) {
            return new RAccuDailyParams(in);
        }

        @Override
        public RAccuDailyParams[] newArray(int size) {
            return new RAccuDailyParams[size];
        }
    };
}
