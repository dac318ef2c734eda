/*
 * Request arguments carried as a Parcelable: three strings, an int request code and two flags.
 * They are written and read back in one fixed order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuCurrParams implements Parcelable {
    public String mRequestTag;
    public String locationKey;
    public String languageCode;
    public int requestCode;
    public boolean detail;
    public boolean needPhotos;

    public RAccuCurrParams() {
    }

    /**
     * Each boolean travels as one byte, 1 for true, and any nonzero byte reads back as true. This
     * read order must stay identical to writeToParcel, or every later field shifts.
     */
    protected RAccuCurrParams(Parcel in) {
        mRequestTag = in.readString();
        locationKey = in.readString();
        languageCode = in.readString();
        requestCode = in.readInt();
        detail = in.readByte() != 0;
        needPhotos = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRequestTag);
        dest.writeString(locationKey);
        dest.writeString(languageCode);
        dest.writeInt(requestCode);
        dest.writeByte((byte) (detail ? 1 : 0));
        dest.writeByte((byte) (needPhotos ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and AIDL-generated code find this public static field by name to rebuild instances;
     * newArray serves typed arrays.
     */
    public static final Creator<RAccuCurrParams> CREATOR = new Creator<RAccuCurrParams>() {
        @Override
        public RAccuCurrParams createFromParcel(Parcel in) {
            return new RAccuCurrParams(in);
        }

        @Override
        public RAccuCurrParams[] newArray(int size) {
            return new RAccuCurrParams[size];
        }
    };
}
