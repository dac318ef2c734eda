/*
 * Message handler behind LocationFetcher. It registers the fetcher with LocationHub, then ends the
 * request either on timeout or on the first location, unregistering the fetcher in both cases.
 */
package mobi.rennovik.weather.widget.galaxy.location;

import android.os.Handler;
import android.os.Message;

class FetcherHandler extends Handler {
    final static int MSG_TIMEOUT = 1;
    final static int MSG_ADD_LISTENER = 2;
    final static int MSG_LOCATION = 3;

    final LocationFetcher owner;

    FetcherHandler(LocationFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ADD_LISTENER:
                LocationHub.addListener(owner);
                break;
            case MSG_TIMEOUT:
                owner.finished = true;
                owner.callback.onTimeout();
                LocationHub.removeListener(owner);
                break;
            case MSG_LOCATION:
                // The finished flag lets only the first fix reach the callback. Fixes already
                // queued before removal are dropped.
                if (!owner.finished) {
                    owner.finished = true;
                    // Cancelling the pending timeout keeps onTimeout from firing after a location
                    // was delivered.
                    removeMessages(MSG_TIMEOUT);
                    GeoPoint gp = (GeoPoint) msg.obj;
                    owner.callback.onLocationResult(gp.latitude, gp.longitude);
                    LocationHub.removeListener(owner);
                }
                break;
        }
    }
}
