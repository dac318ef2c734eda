/*
 * Request arguments carried as a Parcelable: a tag, a language code and an int group.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuTopCityParams implements Parcelable {
    public String mRequestTag;
    public String languageCode;
    public int group;

    public RAccuTopCityParams() {
    }

    /**
     * The two strings are read before the int group, in the same order writeToParcel writes them.
     */
    protected RAccuTopCityParams(Parcel in) {
        mRequestTag = in.readString();
        languageCode = in.readString();
        group = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRequestTag);
        dest.writeString(languageCode);
        dest.writeInt(group);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuTopCityParams> CREATOR = new Creator<RAccuTopCityParams>() {
        @Override
        public RAccuTopCityParams createFromParcel(Parcel in) {
            return new RAccuTopCityParams(in);
        }

        @Override
        public RAccuTopCityParams[] newArray(int size) {
            return new RAccuTopCityParams[size];
        }
    };
}
