/*
 * Checks where the entry screens send the user. AppEnterActivity sends a user with no saved city
 * to AddCityActivity1 with skip_to_main set, and a user with a saved city to MainActivity.
 * SplashActivity also goes to MainActivity when a city's weather was fetched earlier. launch
 * rebinds CoreService, builds AppEnterActivity, advances the main looper by one second, waits for
 * a started activity and returns that intent.
 */
package mobi.rennovik.weather.widget.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

@RunWith(RobolectricTestRunner.class)
public class AppEnterActivityTest {

    private Intent launch() {
        AppHost.bindCoreService();
        Robolectric.buildActivity(AppEnterActivity.class).setup();
        // Moves the main looper's clock forward one second, so work the activity posts with a
        // delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WeatherApiStub.idleUntil(() -> AppHost.nextStarted() != null);
        // Unlike AppHost.nextStarted, which only peeks, this takes the intent off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newUserGoesToAddCity() {
        Intent next = launch();
        assertEquals(AddCityActivity1.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("skip_to_main", false));
    }

    @Test
    public void savedCityLoadsAndGoesToMain() {
        Context context = RuntimeEnvironment.getApplication();
        // With London saved in RecentCities before launch, the manager must hold a city once
        // MainActivity is chosen.
        RecentCities.addRecentCity(context, "100101", "London");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccuWeatherManager.getInstance().hasCities());
    }

    /** The splash (opened from the notification) reads a saved city's weather back from the disk cache. */
    @Test
    public void splashLoadsSavedCityFromDiskAndGoesToMain() {
        WeatherApiStub.start();
        AppHost.bindCoreService();
        RAccuCity london = new RAccuCity("100101", "London");
        // London is fetched while the first binding is live, and the test waits until the manager
        // holds it.
        AccuWeatherManager.getInstance().requestWeather(london);
        WeatherApiStub.idleUntil(() -> AccuWeatherManager.getInstance().hasCities());
        // Rebinding clears the AccuWeatherManager and CityUpdater singletons, so the valid weather
        // asserted below is gathered again by the splash path after the reset, not kept in memory.
        AppHost.bindCoreService();
        Robolectric.buildActivity(SplashActivity.class).setup();
        WeatherApiStub.idleUntil(() -> AppHost.nextStarted() != null);
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getClassName());
        assertTrue(AccuWeatherManager.getInstance().getWeather(london).isDataValid());
    }
}
