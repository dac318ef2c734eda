/*
 * One-shot location request. Construction schedules registration with LocationHub and a timeout
 * after delayMillis; FetcherHandler then calls the callback once with either a location or a
 * timeout.
 */
package mobi.rennovik.weather.widget.galaxy.location;

import android.os.Handler;
import android.os.Message;

public class LocationFetcher implements LocationHub.Listener {
    public interface Callback {
        void onLocationResult(double latitude, double longitude);

        void onTimeout();
    }

    /**
     * Initialized before the constructor body posts to it. The default Handler constructor binds
     * it to the constructing thread's Looper.
     */
    private Handler handler = new FetcherHandler(this);
    boolean finished;
    Callback callback;
    private long delayMillis;

    public LocationFetcher(Callback callback, long delayMillis) {
        this.callback = callback;
        this.delayMillis = delayMillis;
        this.finished = false;

        Message.obtain(handler, FetcherHandler.MSG_ADD_LISTENER).sendToTarget();
        handler.sendEmptyMessageDelayed(FetcherHandler.MSG_TIMEOUT, delayMillis);
    }

    @Override
    public void onLocation(GeoPoint gp) {
        Message.obtain(handler, FetcherHandler.MSG_LOCATION, gp).sendToTarget();
    }
}
