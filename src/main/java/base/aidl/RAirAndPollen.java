/*
 * Carries one named integer reading as a Parcelable. The Parcel constructor reads name and then
 * value, in the same order writeToParcel writes them, so the two methods must change together.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAirAndPollen implements Parcelable {
    public String name;
    public int value;

    public RAirAndPollen() {
    }

    protected RAirAndPollen(Parcel in) {
        // A null name comes back as null, because Parcel's string calls accept and return null.
        name = in.readString();
        value = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAirAndPollen> CREATOR = new Creator<RAirAndPollen>() {
        @Override
        public RAirAndPollen createFromParcel(Parcel in) {
            return new RAirAndPollen(in);
        }

        @Override
        public RAirAndPollen[] newArray(int size) {
            return new RAirAndPollen[size];
        }
    };
}
