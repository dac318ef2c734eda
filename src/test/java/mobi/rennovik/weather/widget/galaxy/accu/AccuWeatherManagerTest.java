/*
 * Exercises AccuWeatherManager together with CityUpdater, RecentCities and AccuCityStore against
 * the local weather server. setUp clears both singletons through reflection so each test gets a
 * new manager, then registers CoreService's binder for the bind intent the manager uses. It also
 * adds an observer that records each AccuMessage action code and waits until the service is bound.
 * The tests add, locate and remove cities, then check the manager's current city, the recent city
 * list with the locating city marked, and the stored city records.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import base.aidl.RAccuCity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.WeatherApiStub;
import mobi.rennovik.weather.widget.galaxy.service.CoreService;
import mobi.rennovik.weather.widget.galaxy.utils.CityUpdater;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

@RunWith(RobolectricTestRunner.class)
public class AccuWeatherManagerTest {

    private Application app;
    private AccuWeatherManager manager;
    /**
     * Action codes of every AccuMessage the observer sees, in arrival order; tests wait for a code
     * to appear or check the last one.
     */
    private final List<Integer> actions = new ArrayList<>();

    /**
     * A fresh manager bound, as App binds it, to the binder CoreService.onBind hands out.
     */
    @Before
    public void setUp() {
        WeatherApiStub.start();
        app = RuntimeEnvironment.getApplication();
        // Clearing the static instances keeps a manager or updater from an earlier test, with its
        // old binding and cities, from being reused.
        ReflectionHelpers.setStaticField(AccuWeatherManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CityUpdater.class, "instance", null);
        Intent bind = new Intent(app, CoreService.class).setAction(AppEnv.WEATHER_DATA_ACTION);
        // Maps exactly this intent, action included, to the binder of the service set up here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CoreService.class), Robolectric.setupService(CoreService.class).onBind(bind));
        manager = AccuWeatherManager.getInstance();
        manager.addObserver((o, arg) -> actions.add(((AccuMessage) arg).action));
        manager.connect();
        // The bind completes asynchronously, so requests are made only after the manager reports
        // the service bound.
        WeatherApiStub.idleUntil(manager::isServiceBound);
    }

    private static RAccuCity city(String key, String name) {
        return new RAccuCity(key, name);
    }

    private static List<String> keys(List<RAccuCity> cities) {
        List<String> keys = new ArrayList<>();
        for (RAccuCity c : cities) {
            // Appends * to the locating city's key, so one list shows both the order and which
            // entry is located, e.g. [100303*, 100101, 100202].
            keys.add(c.key + (c.cityType == RAccuCity.CityType.LOCATING ? "*" : ""));
        }
        return keys;
    }

    @Test
    public void addedCityLoadsItsWeatherThroughTheService() {
        RAccuCity london = city("100101", "London");
        manager.requestWeather(london);
        // Waits until the observer has recorded action code 5 before reading the loaded weather.
        WeatherApiStub.idleUntil(() -> actions.contains(5));

        AccuWeather weather = manager.getWeather(london);
        assertNotNull(weather.mRAccuCurrentWeather.temp.metricValue);
        assertFalse(weather.mRAccuDailyWeather.dailyForecasts.isEmpty());
        assertFalse(weather.mRAccuHourWeathers.isEmpty());
        assertEquals(london, manager.getCurrentCity());
        // Requesting weather also puts the city in the recent list and in the city store, not only
        // in the manager.
        assertEquals(List.of("100101"), keys(RecentCities.getAllCities(app)));
        assertEquals("London", AccuCityStore.loadCity("100101").localizedName);
    }

    @Test
    public void locatedCityIsKeptAsTheLocatingCity() {
        manager.requestWeatherByLocation(48.85f, 2.35f, null);
        // The server resolves these coordinates to city 100202, which must then be the locating,
        // current and display city.
        WeatherApiStub.idleUntil(() -> actions.contains(4));

        assertEquals("100202", manager.getLatestWeather().mRAccuCity.key);
        assertEquals(List.of("100202*"), keys(RecentCities.getAllCities(app)));
        assertEquals("100202", RecentCities.getCurrentCity(app).key);
        assertEquals("100202", RecentCities.getDisplayCity(app).key);
    }

    @Test
    public void removedCityLeavesTheListAndTheStore() {
        CityUpdater updater = CityUpdater.getInstance();
        RAccuCity london = city("100101", "London");
        RAccuCity paris = city("100202", "Paris");
        updater.requestAddRecentCity(london);
        updater.requestAddRecentCity(paris);
        updater.requestSetLocatingCity(city("100303", "Berlin"));
        WeatherApiStub.idleUntil(() -> RecentCities.getLocatingCity(app) != null);
        // The locating city is listed first, then the recent cities in the order they were added;
        // the first recent city added became current.
        assertEquals(List.of("100303*", "100101", "100202"), keys(RecentCities.getAllCities(app)));
        assertEquals("100101", RecentCities.getCurrentCity(app).key);

        manager.addCity(london);
        manager.addCity(paris);
        manager.setCurrentCity(london);
        // Removing the current city makes the remaining recent city current and deletes London's
        // stored record, while the locating city stays.
        manager.removeCity(london);
        WeatherApiStub.idleUntil(() -> RecentCities.getRecentCities(app).size() == 1);

        assertEquals(List.of("100303*", "100202"), keys(RecentCities.getAllCities(app)));
        assertEquals("100202", RecentCities.getCurrentCity(app).key);
        assertNull(AccuCityStore.loadCity("100101"));
        assertEquals("Paris", AccuCityStore.loadCity("100202").localizedName);
    }

    @Test
    public void removingTheOnlyCityKeepsItCurrentAndTellsObservers() {
        RAccuCity london = city("100101", "London");
        manager.addCity(london);
        manager.setCurrentCity(london);
        // With only one city, the manager keeps it as current after removal, and the last action
        // observers get is 5.
        manager.removeCity(london);

        assertEquals(london, manager.getCurrentCity());
        assertEquals(Integer.valueOf(5), actions.get(actions.size() - 1));
    }

    @Test
    public void removingTheCurrentFirstRecentCityMakesTheNextOneCurrent() {
        RecentCities.addRecentCity(app, "100101", "London");
        RecentCities.addRecentCity(app, "100202", "Paris");
        // Calls RecentCities directly, without the manager: London became current when it was
        // added first, and removing it passes current to Paris.
        RecentCities.removeRecentCity(app, "100101");

        assertEquals("100202", RecentCities.getCurrentCity(app).key);
    }
}
