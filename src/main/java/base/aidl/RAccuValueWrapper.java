/*
 * Pairs a metric and an imperial RAccuValue. Either side may be null, because
 * ModelConverter.wrapper converts the two separately.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuValueWrapper implements Parcelable {
    public RAccuValue metricValue;
    public RAccuValue imperialValue;

    public RAccuValueWrapper() {
    }

    protected RAccuValueWrapper(Parcel in) {
        // Metric is read first, then imperial. Since both have the same type, a mismatched order
        // would swap the units without any error.
        metricValue = in.readParcelable(RAccuValue.class.getClassLoader());
        imperialValue = in.readParcelable(RAccuValue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(metricValue, flags);
        dest.writeParcelable(imperialValue, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuValueWrapper> CREATOR = new Creator<RAccuValueWrapper>() {
        @Override
        public RAccuValueWrapper createFromParcel(Parcel in) {
            return new RAccuValueWrapper(in);
        }

        @Override
        public RAccuValueWrapper[] newArray(int size) {
            return new RAccuValueWrapper[size];
        }
    };
}
