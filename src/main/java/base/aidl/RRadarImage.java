/*
 * Carries two strings, date and url, through a Parcel. The constructor reads them in the same
 * order writeToParcel writes them.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RRadarImage implements Parcelable {
    public String date;
    public String url;

    public RRadarImage() {
    }

    protected RRadarImage(Parcel in) {
        // Both values stay plain text: the date is not parsed here, and either string may be null.
        date = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RRadarImage> CREATOR = new Creator<RRadarImage>() {
        @Override
        public RRadarImage createFromParcel(Parcel in) {
            return new RRadarImage(in);
        }

        @Override
        public RRadarImage[] newArray(int size) {
            return new RRadarImage[size];
        }
    };
}
