/*
 * Request arguments carried as a Parcelable. The wire layout is the same as RAccuDailyParams, with
 * hourCount in the slot where that class has dayCount.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuHourlyParams implements Parcelable {
    public String mRequestTag;
    public String locationKey;
    public String languageCode;
    public int requestCode;
    public boolean detail;
    public int hourCount;
    public boolean metric;
    public boolean mbIsDiskCache;

    public RAccuHourlyParams() {
    }

    /**
     * Reads must mirror writeToParcel one for one. hourCount is an int between two single-byte
     * flags, and any shift there corrupts metric and mbIsDiskCache.
     */
    protected RAccuHourlyParams(Parcel in) {
        mRequestTag = in.readString();
        locationKey = in.readString();
        languageCode = in.readString();
        requestCode = in.readInt();
        detail = in.readByte() != 0;
        hourCount = in.readInt();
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
        dest.writeInt(hourCount);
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
    public static final Creator<RAccuHourlyParams> CREATOR = new Creator<RAccuHourlyParams>() {
        @Override
        public RAccuHourlyParams createFromParcel(Parcel in) {
            return new RAccuHourlyParams(in);
        }

        @Override
        public RAccuHourlyParams[] newArray(int size) {
            return new RAccuHourlyParams[size];
        }
    };
}
