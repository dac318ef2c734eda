/*
 * Pairs a wind speed with a direction, both nested Parcelables written and read in
 * speed-then-direction order. Either one may be null and comes back null.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RForecastWind implements Parcelable {
    public RAccuValue speed;
    public RAccuDirection direction;

    public RForecastWind() {
    }

    protected RForecastWind(Parcel in) {
        // Each read passes the nested class's own loader, so the unmarshaller can find that
        // class's CREATOR.
        speed = in.readParcelable(RAccuValue.class.getClassLoader());
        direction = in.readParcelable(RAccuDirection.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(speed, flags);
        dest.writeParcelable(direction, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RForecastWind> CREATOR = new Creator<RForecastWind>() {
        @Override
        public RForecastWind createFromParcel(Parcel in) {
            return new RForecastWind(in);
        }

        @Override
        public RForecastWind[] newArray(int size) {
            return new RForecastWind[size];
        }
    };
}
