/*
 * Holds a rise time and a set time as longs and passes them through a Parcel, rise first on both
 * sides.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RSunMoon implements Parcelable {
    public long epochRise;
    public long epochSet;

    public RSunMoon() {
    }

    protected RSunMoon(Parcel in) {
        // The longs are copied unchanged, so the receiver gets whatever epoch unit the sender
        // used.
        epochRise = in.readLong();
        epochSet = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(epochRise);
        dest.writeLong(epochSet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RSunMoon> CREATOR = new Creator<RSunMoon>() {
        @Override
        public RSunMoon createFromParcel(Parcel in) {
            return new RSunMoon(in);
        }

        @Override
        public RSunMoon[] newArray(int size) {
            return new RSunMoon[size];
        }
    };
}
