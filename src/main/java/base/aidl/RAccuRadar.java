/*
 * Radar and satellite image lists plus a width and height, for a Parcel. ModelConverter.radar
 * fills it.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RAccuRadar implements Parcelable {
    public int width;
    public int height;
    public List<RRadarImage> radarImages;
    public List<RRadarImage> satelliteImages;

    public RAccuRadar() {
    }

    /**
     * The two lists are read in the order they were written, and either one can come back null
     * independently of the other.
     */
    protected RAccuRadar(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        radarImages = in.createTypedArrayList(RRadarImage.CREATOR);
        satelliteImages = in.createTypedArrayList(RRadarImage.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        // Radar images are written before satellite images, which is the order the constructor
        // reads them back.
        dest.writeTypedList(radarImages);
        dest.writeTypedList(satelliteImages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuRadar> CREATOR = new Creator<RAccuRadar>() {
        @Override
        public RAccuRadar createFromParcel(Parcel in) {
            return new RAccuRadar(in);
        }

        @Override
        public RAccuRadar[] newArray(int size) {
            return new RAccuRadar[size];
        }
    };
}
