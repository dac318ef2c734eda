/*
 * Holds a zone's code, name and GMT offset, and writes them to a Parcel in that order. The Parcel
 * constructor reads them back in the same order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RTimeZone implements Parcelable {
    public String code;
    public String name;
    public float gmtOffset;

    public RTimeZone() {
    }

    protected RTimeZone(Parcel in) {
        code = in.readString();
        name = in.readString();
        // The offset is a float, so a fractional value such as 5.5 passes through unchanged.
        gmtOffset = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeFloat(gmtOffset);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RTimeZone> CREATOR = new Creator<RTimeZone>() {
        @Override
        public RTimeZone createFromParcel(Parcel in) {
            return new RTimeZone(in);
        }

        @Override
        public RTimeZone[] newArray(int size) {
            return new RTimeZone[size];
        }
    };
}
