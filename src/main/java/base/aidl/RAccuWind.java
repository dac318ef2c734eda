/*
 * Current-condition wind for a Parcel: a metric/imperial speed pair and a direction, filled by
 * ModelConverter.wind.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuWind implements Parcelable {
    public RAccuValueWrapper speedValueWrapper;
    public RAccuDirection directionValue;

    public RAccuWind() {
    }

    /**
     * Speed is read before direction, matching writeToParcel. Either part comes back null if it
     * was written as null.
     */
    protected RAccuWind(Parcel in) {
        speedValueWrapper = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        directionValue = in.readParcelable(RAccuDirection.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(speedValueWrapper, flags);
        dest.writeParcelable(directionValue, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuWind> CREATOR = new Creator<RAccuWind>() {
        @Override
        public RAccuWind createFromParcel(Parcel in) {
            return new RAccuWind(in);
        }

        @Override
        public RAccuWind[] newArray(int size) {
            return new RAccuWind[size];
        }
    };
}
