/*
 * Shared location source for the app. One listener per platform provider (GPS, network, passive)
 * posts fixes to a main-looper handler, which converts them and passes them to every registered
 * Listener. Updates start when a listener is added and stop when the last one is removed. The path
 * is ProviderListener, then LocationResultHandler, then notifyListeners, then Listener.onLocation.
 */
package mobi.rennovik.weather.widget.galaxy.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.App;

public class LocationHub {
    /**
     * Every provider callback posts here, so listeners are notified on the main thread whichever
     * thread delivered the fix.
     */
    private static final Handler mainHandler = new LocationResultHandler(Looper.getMainLooper());
    private static LocationManager locationManager;
    private static ProviderListener[] providers;
    private static List listeners = new LinkedList();

    static {
        locationManager =
                (LocationManager) App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        providers = new ProviderListener[]{
                new ProviderListener(LocationManager.GPS_PROVIDER, mainHandler),
                new ProviderListener(LocationManager.NETWORK_PROVIDER, mainHandler),
                new ProviderListener(LocationManager.PASSIVE_PROVIDER, mainHandler)
        };
    }

    private static void startUpdates() {
        for (ProviderListener listener : providers) {
            // A provider that throws either exception, for example without location permission, is
            // skipped, and the loop continues with the next one.
            try {
                // The last known fix is pushed first so a listener can get an answer before any
                // live update. A null fix is dropped later in LocationResultHandler. Live updates
                // are requested every 1000 ms with no minimum distance.
                listener.onLocationChanged(locationManager.getLastKnownLocation(listener.provider));
                locationManager.requestLocationUpdates(listener.provider,
                        1000, /* 1 second */
                        0, /* 0 meter */
                        listener);
            } catch (SecurityException e) {
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public static void addListener(Listener listener) {
        // Duplicate registrations are ignored. Each new listener re-runs startUpdates, which also
        // re-sends the last known fixes.
        if (listeners.contains(listener))
            return;
        listeners.add(listener);
        startUpdates();
    }

    private static void stopUpdates() {
        for (ProviderListener listener : providers) {
            try {
                locationManager.removeUpdates(listener);
            } catch (SecurityException e) {
            } catch (IllegalArgumentException e) {
            }
        }
    }

    static void notifyListeners(GeoPoint gp) {
        for (Listener listener : (List<Listener>) listeners) {
            // LocationFetcher only posts a message here, so its removal happens after this loop
            // ends rather than changing the list mid-iteration.
            listener.onLocation(gp);
        }
    }

    public static void removeListener(Listener listener) {
        if (!listeners.contains(listener))
            return;
        listeners.remove(listener);
        // Updates for all three providers stop only once no listener remains.
        if (listeners.isEmpty())
            stopUpdates();
    }

    public interface Listener {
        void onLocation(GeoPoint gp);
    }

    private static class ProviderListener implements LocationListener {
        String provider;
        Handler handler;

        public ProviderListener(String provider, Handler handler) {
            this.provider = provider;
            this.handler = handler;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Message code 0 is the one LocationResultHandler converts. The Location may be null
            // when it comes from getLastKnownLocation.
            handler.obtainMessage(0, location).sendToTarget();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
