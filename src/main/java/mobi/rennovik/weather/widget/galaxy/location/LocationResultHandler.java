/*
 * Main-looper handler that turns Location messages from LocationHub's provider listeners into
 * GeoPoints and passes them to LocationHub's listeners.
 */
package mobi.rennovik.weather.widget.galaxy.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mobi.rennovik.weather.widget.galaxy.App;

final class LocationResultHandler extends Handler {
    LocationResultHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                Location loc = (Location) msg.obj;
                GeoPoint gp = GeoPoint.fromLocation(App.getAppContext(), loc);
                // A null Location yields no GeoPoint, so an empty last-known fix never reaches
                // listeners.
                if (gp != null) {
                    LocationHub.notifyListeners(gp);
                }
            }
            default:
                break;
        }
    }
}
