/*
 * A wind direction as a float number of degrees plus two text forms. It is shared by current and
 * forecast wind and filled by ModelConverter.direction.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuDirection implements Parcelable {
    public float degrees;
    public String localized;
    public String english;

    public RAccuDirection() {
    }

    protected RAccuDirection(Parcel in) {
        // degrees is a float, so it must be read with readFloat to match writeFloat; readInt would
        // reinterpret the same four bytes.
        degrees = in.readFloat();
        localized = in.readString();
        english = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(degrees);
        dest.writeString(localized);
        dest.writeString(english);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuDirection> CREATOR = new Creator<RAccuDirection>() {
        @Override
        public RAccuDirection createFromParcel(Parcel in) {
            return new RAccuDirection(in);
        }

        @Override
        public RAccuDirection[] newArray(int size) {
            return new RAccuDirection[size];
        }
    };
}
