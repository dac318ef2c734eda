/*
 * Rebuilds AccuWeather objects from a Parcel and makes arrays of them; the two untyped
 * Parcelable.Creator methods just forward to the typed helpers beside them.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuWeatherCreator implements Parcelable.Creator {
    public AccuWeather fromParcel(Parcel p) {
        return new AccuWeather(p);
    }

    public AccuWeather[] createArray(int i) {
        return new AccuWeather[i];
    }

    @Override
    public Object createFromParcel(Parcel p) {
        return fromParcel(p);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
