/*
 * Holds a latitude and a longitude as floats and copies them through a Parcel, latitude first on
 * both the write and the read side.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RGeoPosition implements Parcelable {
    public float latitude;
    public float longitude;

    public RGeoPosition() {
    }

    protected RGeoPosition(Parcel in) {
        // Floats keep about seven significant digits, so a coordinate such as 51.123456 may come
        // back rounded in its last places.
        latitude = in.readFloat();
        longitude = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RGeoPosition> CREATOR = new Creator<RGeoPosition>() {
        @Override
        public RGeoPosition createFromParcel(Parcel in) {
            return new RGeoPosition(in);
        }

        @Override
        public RGeoPosition[] newArray(int size) {
            return new RGeoPosition[size];
        }
    };
}
