/*
 * The leaf value type: a float number with a unit string and an int unitType. ModelConverter.value
 * builds it from a Measurement.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuValue implements Parcelable {
    public float value;
    public String unit;
    public int unitType;

    public RAccuValue() {
    }

    /**
     * The float, the string and the int are read in the exact order writeToParcel writes them.
     */
    protected RAccuValue(Parcel in) {
        value = in.readFloat();
        unit = in.readString();
        unitType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(value);
        dest.writeString(unit);
        dest.writeInt(unitType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuValue> CREATOR = new Creator<RAccuValue>() {
        @Override
        public RAccuValue createFromParcel(Parcel in) {
            return new RAccuValue(in);
        }

        @Override
        public RAccuValue[] newArray(int size) {
            return new RAccuValue[size];
        }
    };
}
