/*
 * Checks that CityWeatherLoader fetches only the expired parts of a city's weather. With fresh
 * timestamps saved for parts 2 and 3, a refresh asks only for the current conditions and reports
 * three result codes through its callback, and a second refresh right after requests nothing.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import base.aidl.RAccuCity;
import base.aidl.WeatherServiceManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.rennovik.weather.widget.galaxy.WeatherApiStub;

@RunWith(RobolectricTestRunner.class)
public class CityWeatherLoaderTest {

    private AccuWeather loaded;
    private AllResponseCode codes;

    @Test
    public void refreshFetchesOnlyExpiredPartsThenNothing() {
        WeatherApiStub.start();
        long now = System.currentTimeMillis();
        // Stamping parts 2 and 3 with the current time leaves only the current conditions due for
        // a refresh.
        WeatherCache.saveTimestamp("100505", 2, now);
        WeatherCache.saveTimestamp("100505", 3, now);
        CityWeatherLoader loader = new CityWeatherLoader(new RAccuCity("100505", "New York"),
                (weather, cityKey, tag, state) -> {
                    loaded = weather;
                    codes = state;
                },
                new WeatherServiceManager(RuntimeEnvironment.getApplication()).getService());
        assertTrue(loader.needsRefresh());

        loader.refreshWeather();
        WeatherApiStub.idleUntil(() -> codes != null);
        assertNotNull(loaded.mRAccuCurrentWeather);
        assertNull(loaded.mRAccuDailyWeather);
        assertNull(loaded.mRAccuHourWeathers);
        // The codes are joined in the order current, hours, days, so 022 means 0 for current
        // conditions and 2 for both skipped parts.
        assertEquals("022", "" + codes.currentCode + codes.hoursCode + codes.daysCode);

        // The fetch time is kept, so nothing is expired now and nothing is asked for again.
        assertFalse(loader.needsRefresh());
        codes = null;
        loader.refreshWeather();
        // Nothing is fetched this time, so one second of looper time is enough for the callback to
        // run and no wait loop is needed.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("222", "" + codes.currentCode + codes.hoursCode + codes.daysCode);
    }
}
