/*
 * Request arguments carried as a Parcelable: a tag, a language code and a query string.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuSearchParams implements Parcelable {
    public String mRequestTag;
    public String languageCode;
    public String query;

    public RAccuSearchParams() {
    }

    /**
     * Three strings in a fixed order. writeString and readString carry null, so a null query comes
     * back null rather than empty.
     */
    protected RAccuSearchParams(Parcel in) {
        mRequestTag = in.readString();
        languageCode = in.readString();
        query = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRequestTag);
        dest.writeString(languageCode);
        dest.writeString(query);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuSearchParams> CREATOR = new Creator<RAccuSearchParams>() {
        @Override
        public RAccuSearchParams createFromParcel(Parcel in) {
            return new RAccuSearchParams(in);
        }

        @Override
        public RAccuSearchParams[] newArray(int size) {
            return new RAccuSearchParams[size];
        }
    };
}
