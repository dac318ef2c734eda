/*
 * One index entry (id, name, text and a float category value) for a Parcel, built by
 * ModelConverter.indices. It also has a check for whether the entry has both texts set.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RAccuIndices implements Parcelable {
    public int id;
    public String name;
    public String text;
    public float categoryValue;

    public RAccuIndices() {
    }

    /**
     * Reads the int, the two strings and the float in the same order writeToParcel writes them.
     */
    protected RAccuIndices(Parcel in) {
        id = in.readInt();
        name = in.readString();
        text = in.readString();
        categoryValue = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(text);
        dest.writeFloat(categoryValue);
    }

    /**
     * An index is shown only with both a name and a text.
     */
    public boolean isValide() {
        // TextUtils.isEmpty treats null and "" alike, so an entry named "UV" with an empty text
        // fails. A text made only of spaces still passes.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuIndices> CREATOR = new Creator<RAccuIndices>() {
        @Override
        public RAccuIndices createFromParcel(Parcel in) {
            return new RAccuIndices(in);
        }

        @Override
        public RAccuIndices[] newArray(int size) {
            return new RAccuIndices[size];
        }
    };
}
