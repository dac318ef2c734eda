/*
 * Runs CoreService in the service process and checks both its refresh of the current city's
 * weather and the ongoing notification it posts under id 257. The local weather API answers on the
 * main looper, so each test waits on a condition with WeatherApiStub.idleUntil and then checks it.
 * setUp saves "100505" New York and makes it the current city. Most tests first move the default
 * time zone so that the service's refresh hours either hold or do not. Expected texts are built
 * from the weather the service wrote to DiskCache, so the checks hold whatever the server returns.
 * tearDown destroys the service controller and restores the zone.
 */
package mobi.rennovik.weather.widget.galaxy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import base.aidl.ISearchCallback;
import base.aidl.RAccuCity;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAccuValue;
import base.aidl.RAccuValueWrapper;
import base.aidl.WeatherServiceManager;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import mobi.rennovik.weather.widget.galaxy.AppEnterActivity;
import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.WeatherApiStub;
import mobi.rennovik.weather.widget.galaxy.WeatherLoader;
import mobi.rennovik.weather.widget.galaxy.accu.AccuCityStore;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.accu.CityWeatherLoader;
import mobi.rennovik.weather.widget.galaxy.accu.RequestFactory;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherCache;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache.DiskCache;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.notify.NotificationActivity;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DegreeType;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;

/**
 * CoreService as the ":dae3" process runs it (the notification is kept only there): the test JVM
 * must carry that process name.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    /**
     * One day in milliseconds, used to take "tomorrow" as now plus a day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * JUnit builds a new instance for each test, so this holds the zone from before that test, and
     * tearDown puts it back after setRefreshHours has changed it.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private Application app;
    private NotificationManager notificationManager;
    /**
     * Each test assigns this before tearDown calls destroy on it, which would throw on null.
     */
    private ServiceController<CoreService> service;

    @Before
    public void setUp() {
        // Checked first, so a run in the wrong process fails with this message.
        assertFalse("run the test JVM as the :dae3 process", AppEnv.isMainProcess());
        // Must run before the service starts, so that its requests reach the local server.
        WeatherApiStub.start();
        app = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The city goes to both the recent list and the city store, and is then made current, so
        // the service has a city to load and to show.
        saveCity("100505", "New York");
        RecentCities.setCurrentCity(app, "100505", "New York");
    }

    @After
    public void tearDown() {
        service.destroy();
        TimeZone.setDefault(defaultZone);
    }

    private void saveCity(String key, String name) {
        RecentCities.addRecentCity(app, key, name);
        AccuCityStore.saveCity(new RAccuCity(key, name));
    }

    /**
     * A zone in which it is now within the refresh's hours (6 to 22), ahead of the cities' own so
     * their first forecast day is not after today there; or one in which it is now 3 o'clock.
     */
    private static void setRefreshHours(boolean within) {
        // The current UTC hour from epoch milliseconds; for example 1,000,000,000,000 ms is
        // 277,777 hours, and 277,777 % 24 is 1.
        int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
        // The offset at which the local hour is 3. Adding 36 keeps the left side positive before
        // %, and subtracting 12 puts the result in -12..11. For utcHour 1 that is 38 % 24 - 12 =
        // 2, and 1 + 2 = 3. For utcHour 20 it is 19 - 12 = 7, and 27 % 24 = 3.
        int offset = (3 - utcHour + 36) % 24 - 12;
        if (within) {
            // The smallest positive offset whose local hour falls in 6..22. For utcHour 1 the loop
            // stops at 5 (hour 6); for utcHour 22 it stops at 8 (30 % 24 = 6), which is its
            // largest result.
            for (offset = 1; (utcHour + offset) % 24 < 6 || (utcHour + offset) % 24 > 22; offset++) {
            }
        }
        // Gives ids such as "GMT+5" or "GMT-7". The "+" is written by hand because concatenation
        // only writes the minus sign.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "" : "+") + offset));
    }

    /** Starts the service as the main process does, and runs the start it asked for. */
    private void startService() {
        // Cleared so that the next read returns the start that CoreService.start issues, not an
        // older one.
        shadowOf(app).clearStartedServices();
        CoreService.start(app);
        Intent start = shadowOf(app).getNextStartedService();
        // Delivers that intent as start id 1, with flags 0.
        service = Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1);
    }

    private Notification awaitNotification(Notification previous) {
        // Compares by reference, so passing null waits for the first post. A repost is seen only
        // when the shadow holds another Notification object.
        WeatherApiStub.idleUntil(() -> shadowOf(notificationManager).getNotification(257) != previous);
        return shadowOf(notificationManager).getNotification(257);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void assertShowsCachedWeather(Notification notification, String key, String name) throws Exception {
        // Read back from the disk cache the service filled, so the expected texts follow the
        // server's answer.
        CurrentConditions current = DiskCache.readCurrent(RequestFactory.getWeatherRequest(key));
        DailyForecasts daily = DiskCache.readDaily(RequestFactory.getForecastRequest(key));
        // The RemoteViews are inflated so their texts can be read.
        View small = notification.contentView.apply(app, null);
        assertEquals(TemperatureFormatter.format(current.temp.metricValue.value) + " " + current.weatherText,
                text(small, R.id.notify_title));
        assertEquals(name, text(small, R.id.notify_subtitle));

        // Tomorrow's forecast day is looked up in the default zone that setRefreshHours set, as
        // the notification shows it.
        long tomorrow = System.currentTimeMillis() + DAY;
        DailyForecasts.DailyForecastDay day = DateUtils.findForecastDay(TimeZone.getDefault(), daily, tomorrow);
        View big = notification.bigContentView.apply(app, null);
        assertEquals(DateUtils.formatDayName(tomorrow, TimeZone.getDefault()), text(big, R.id.notify_tomorrow_week));
        // The range is joined with the fullwidth tilde, U+FF5E.
        assertEquals(TemperatureFormatter.format(day.temperature.minimum.value) + "\uFF5E"
                + TemperatureFormatter.format(day.temperature.maximum.value), text(big, R.id.notify_tomorrow_t));
    }

    @Test
    public void startFetchesExpiredWeatherAndPostsOngoingNotification() throws Exception {
        setRefreshHours(true);
        // A city with nothing cached reports flags 7 here; after a fetch it reports 0.
        assertEquals(7, WeatherCache.getExpiredFlags("100505"));

        startService();
        // Waits on the cache first, because the notification needs both the current and the daily
        // weather.
        WeatherApiStub.idleUntil(() -> WeatherCache.getExpiredFlags("100505") == 0);
        Notification notification = awaitNotification(null);

        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertShowsCachedWeather(notification, "100505", "New York");
    }

    @Test
    public void refreshWaitsOutsideItsHoursThenTheClockTickFetches() {
        setRefreshHours(false);
        startService();
        // Reads the loader's private "loading" flag to wait until its attempt ends. Flags still at
        // 7 then show that nothing was fetched outside the hours.
        WeatherApiStub.idleUntil(() -> !((AtomicBoolean) ReflectionHelpers.getField(WeatherLoader.getInstance(), "loading")).get());
        assertEquals(7, WeatherCache.getExpiredFlags("100505"));

        setRefreshHours(true);
        // TimeReceiver turns a tick into service.refresh, which now falls within the hours.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        WeatherApiStub.idleUntil(() -> WeatherCache.getExpiredFlags("100505") == 0);
        // idleUntil returns after 30 s without failing, so this assert is the one that fails if
        // the fetch never happened.
        assertEquals(0, WeatherCache.getExpiredFlags("100505"));
    }

    @Test
    public void unitAndCityChangesRepostTheNotification() throws Exception {
        setRefreshHours(true);
        startService();
        Notification notification = awaitNotification(null);

        // Stores the unit and broadcasts action_change_temp_unit. The repost is then checked with
        // texts formatted in Fahrenheit.
        TemperatureFormatter.setDegreeType(DegreeType.Fahrenheit);
        notification = awaitNotification(notification);
        assertShowsCachedWeather(notification, "100505", "New York");

        // A second city, fetched as the main screen fetches it, then chosen in the city list.
        RAccuCity london = new RAccuCity("100101", "London");
        saveCity(london.key, london.localizedName);
        // Loads London through the AIDL service with a listener that ignores the result; only the
        // cache it fills matters here.
        new CityWeatherLoader(london, (weather, key, tag, codes) -> { }, new WeatherServiceManager(app).getService())
                .refreshWeather();
        WeatherApiStub.idleUntil(() -> WeatherCache.getExpiredFlags("100101") == 0);
        AccuWeatherManager.getInstance().setCurrentCity(london);
        // The next start request the app issued after these calls is delivered to the running
        // service as start id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        notification = awaitNotification(notification);
        assertShowsCachedWeather(notification, "100101", "London");
    }

    @Test
    public void emptyDailyForecastPostsNoNotification() throws Exception {
        // Created but never started, so no fetch runs and the notifier's callback is fed by hand.
        service = Robolectric.buildService(CoreService.class).create();
        RAccuCurrentWeather current = new RAccuCurrentWeather();
        current.weatherText = "Sunny";
        current.temp = new RAccuValueWrapper();
        // The temperature keeps its default value, 0.
        current.temp.metricValue = new RAccuValue();
        RAccuDailyWeather empty = new RAccuDailyWeather();
        empty.dailyForecasts = new ArrayList<>();
        // The notifier's private AIDL callback, called directly with these results.
        ISearchCallback callback = ReflectionHelpers.getField(service.get().notifier, "callback");
        callback.onCurrentWeather(null, current, 0);
        // An empty forecast list leaves no tomorrow to show, so nothing is posted.
        callback.onDailyWeather(null, empty, 0);
        // Runs any work the callbacks posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notificationManager).getNotification(257));
    }

    @Test
    public void serviceOnlyBoundForDataIsDestroyed() {
        Intent bind = new Intent(app, CoreService.class).setAction(AppEnv.WEATHER_DATA_ACTION);
        // Only bound, with the data action that the app's manager uses, never started. Binding,
        // unbinding and destroying must not throw.
        service = Robolectric.buildService(CoreService.class, bind).create().bind();
        service.unbind().destroy();
    }

    @Test
    public void notificationTapOpensTheApp() {
        setRefreshHours(true);
        startService();
        Notification notification = awaitNotification(null);

        // The intent inside the notification's PendingIntent, as a tap would send it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, tap).create().get();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppEnterActivity.class.getName(), opened.getComponent().getClassName());
        // NotificationActivity forwards with "from" 1, which makes AppEnterActivity skip its 1000
        // ms splash.
        assertEquals(1, opened.getIntExtra("from", 0));
        assertTrue(activity.isFinishing());
    }
}
