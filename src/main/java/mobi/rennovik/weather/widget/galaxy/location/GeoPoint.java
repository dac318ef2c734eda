/*
 * A latitude/longitude pair. fromLocation copies both coordinates out of an Android Location and
 * returns null for a null Location.
 */
package mobi.rennovik.weather.widget.galaxy.location;

import android.content.Context;
import android.location.Location;

public class GeoPoint {
    public double latitude;
    public double longitude;

    public static GeoPoint fromLocation(Context context, Location loc) {
        GeoPoint result = null;
        if(loc != null){
            result = new GeoPoint();
            result.latitude = loc.getLatitude();
            result.longitude = loc.getLongitude();
        }
        return result;
    }
}
