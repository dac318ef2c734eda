/*
 * Checks that LocationFetcher calls its callback exactly once: with the first live fix, with a
 * last known location, or with a timeout when no fix comes. setUp takes the LocationManager that
 * LocationHub holds, clears the last known location of three providers and enables GPS. Each test
 * creates a fetcher with an 8000 ms timeout and runs the main looper past it. The callback records
 * each result as latitude,longitude or as timeout.
 */
package mobi.rennovik.weather.widget.galaxy.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLocationManager;


@RunWith(RobolectricTestRunner.class)
public class LocationFetcherTest {

    private ShadowLocationManager locations;
    /**
     * Every callback appends one entry, so the size counts how often the fetcher answered.
     */
    private final List<String> results = new ArrayList<>();

    private final LocationFetcher.Callback callback = new LocationFetcher.Callback() {
        @Override
        public void onLocationResult(double latitude, double longitude) {
            results.add(latitude + "," + longitude);
        }

        @Override
        public void onTimeout() {
            results.add("timeout");
        }
    };

    @Before
    public void setUp() {
        // LocationHub keeps the manager of the first App of the JVM.
        LocationManager manager = ReflectionHelpers.getStaticField(LocationHub.class, "locationManager");
        locations = shadowOf(manager);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            locations.setLastKnownLocation(provider, null);
        }
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static Location location(double latitude, double longitude) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        loc.setTime(System.currentTimeMillis());
        return loc;
    }

    @Test
    public void liveFixReachesCallbackOnceAndStopsTimeout() {
        new LocationFetcher(callback, 8000);
        // Runs the work the constructor posted before any fix is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        locations.simulateLocation(location(51.5, -0.12));
        // This second fix must be ignored, and running 10 s, past the 8 s timeout, shows that no
        // timeout is reported after the first fix.
        locations.simulateLocation(location(52.5, 13.4));
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        assertEquals(1, results.size());
        assertEquals("51.5,-0.12", results.get(0));
    }

    @Test
    public void lastKnownLocationIsDelivered() {
        // Set before the fetcher is created, so the location is there when the fetcher starts.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(48.85, 2.35));
        new LocationFetcher(callback, 8000);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        assertEquals(1, results.size());
        assertEquals("48.85,2.35", results.get(0));
    }

    @Test
    public void noFixEndsInTimeout() {
        new LocationFetcher(callback, 8000);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(1, results.size());
        // The only entry has no comma, so it is the timeout rather than a location.
        assertFalse(results.get(0).contains(","));
    }
}
