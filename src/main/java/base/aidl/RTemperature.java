/*
 * Holds a minimum and a maximum, each an RAccuValue, and passes them through a Parcel as nested
 * Parcelables in minimum-then-maximum order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RTemperature implements Parcelable {
    public RAccuValue minimum;
    public RAccuValue maximum;

    public RTemperature() {
    }

    protected RTemperature(Parcel in) {
        // Swapping these two reads would still succeed, since both values have the same type, but
        // minimum and maximum would be exchanged without any error.
        minimum = in.readParcelable(RAccuValue.class.getClassLoader());
        maximum = in.readParcelable(RAccuValue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(minimum, flags);
        dest.writeParcelable(maximum, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RTemperature> CREATOR = new Creator<RTemperature>() {
        @Override
        public RTemperature createFromParcel(Parcel in) {
            return new RTemperature(in);
        }

        @Override
        public RTemperature[] newArray(int size) {
            return new RTemperature[size];
        }
    };
}
