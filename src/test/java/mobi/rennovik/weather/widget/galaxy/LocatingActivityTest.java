/*
 * Runs LocatingActivity against fixes placed in the LocationManager held by LocationHub, while
 * WeatherApiStub answers the lookups by position. locateAndOpenMain sets a network-provider fix,
 * launches the activity and waits for MainActivity to be requested. The tests then check which key
 * RecentCities records as the locating city and which city the manager holds or shows: with no
 * saved city, with London saved, and with Berlin already recorded as locating city. The last test
 * gives no fix and checks the failure path.
 */
package mobi.rennovik.weather.widget.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.location.LocationHub;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

@RunWith(RobolectricTestRunner.class)
public class LocatingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowLocationManager locations;

    /** LocationHub keeps the LocationManager of the JVM's first App: its fixes are the ones seen. */
    @Before
    public void bind() {
        WeatherApiStub.start();
        AppHost.bindCoreService();
        // LocationHub's static locationManager is read by reflection and shadowed, because that
        // instance, not the current App's service, is the one the activity asks.
        locations = shadowOf((LocationManager) ReflectionHelpers.getStaticField(LocationHub.class, "locationManager"));
        // Clears any network fix an earlier test left, so each test starts with none.
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
    }

    /** Locating with a fix at the given place opens the main screen. */
    private LocatingActivity locateAndOpenMain(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is in place before the activity is set up, so it is already there when the
        // activity asks.
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        LocatingActivity activity = Robolectric.buildActivity(LocatingActivity.class).setup().get();
        WeatherApiStub.idleUntil(() -> AppHost.nextStarted() != null);
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getClassName());
        return activity;
    }

    @Test
    public void locationFindsNearestCityKeepsItAndOpensMain() {
        // A fix at 31.1, 121.3 must resolve to Shanghai, be first in the manager and be recorded
        // as locating city 101924.
        LocatingActivity activity = locateAndOpenMain(31.1, 121.3);
        assertTrue(activity.isFinishing());
        RAccuCity city = (RAccuCity) AccuWeatherManager.getInstance().getCityList().get(0);
        assertEquals("Shanghai", city.localizedName);
        assertEquals("101924", RecentCities.getLocatingCity(context).key);
    }

    @Test
    public void withSavedCitiesTheLocatedCityIsKeptAndMainOpens() {
        RecentCities.addRecentCity(context, "100101", "London");
        // London stays saved while a fix near Paris (48.9, 2.3) records 100202 as the locating
        // city.
        locateAndOpenMain(48.9, 2.3);
        assertEquals("100202", RecentCities.getLocatingCity(context).key);
    }

    @Test
    public void aNewPlaceReplacesTheRecordedLocatingCityAndMainOpensOnIt() {
        // With Berlin recorded, a fix at 55.76, 37.62 must replace it with 100404, and the latest
        // weather must be for that key too.
        RecentCities.setLocatingCity(context, "100303", "Berlin");
        locateAndOpenMain(55.76, 37.62);
        assertEquals("100404", AccuWeatherManager.getInstance().getLatestWeather().mRAccuCity.key);
        assertEquals("100404", RecentCities.getLocatingCity(context).key);
    }

    @Test
    public void noLocationEndsAsFailed() {
        LocatingActivity activity = Robolectric.buildActivity(LocatingActivity.class).setup().get();
        // Waits for locationFetcher to exist, so the nine seconds of looper time that follow are
        // counted from after it is created.
        WeatherApiStub.idleUntil(() -> activity.locationFetcher != null);
        // Nine seconds with no fix: the activity finishes with the locating_fail toast, starts
        // nothing and stores no locating city.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(activity.isFinishing());
        assertEquals(context.getString(R.string.locating_fail), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted());
        assertNull(RecentCities.getLocatingCity(context));
    }
}
