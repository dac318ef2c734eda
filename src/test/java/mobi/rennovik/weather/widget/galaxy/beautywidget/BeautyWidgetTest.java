/*
 * Places the four 4x2 widget providers on Robolectric's widget host and checks what
 * BeautyWidgetService draws into them. setUp starts the local weather server and replaces the
 * AppWidgetManager's internal service with a proxy, so updates sent by provider reach the placed
 * widgets. saveFetchedCity stores New York as the recent and current city and fetches its weather
 * until no part is expired; place creates a widget and runs the service with the intent its
 * provider started. The tests compare widget texts with the cached conditions, check redraws after
 * a switch to Fahrenheit, a refresh tap and a bare action, and check that tapping the widget opens
 * AppEnterActivity.
 */
package mobi.rennovik.weather.widget.galaxy.beautywidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import base.aidl.RAccuCity;
import base.aidl.WeatherServiceManager;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import mobi.rennovik.weather.widget.galaxy.AppEnterActivity;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.WeatherApiStub;
import mobi.rennovik.weather.widget.galaxy.accu.AccuCityStore;
import mobi.rennovik.weather.widget.galaxy.accu.CityWeatherLoader;
import mobi.rennovik.weather.widget.galaxy.accu.RequestFactory;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherCache;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache.DiskCache;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DegreeType;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;

@RunWith(RobolectricTestRunner.class)
public class BeautyWidgetTest {

    /**
     * One day in milliseconds, used to name the next two days from the current time.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        WeatherApiStub.start();
        app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        widgets = shadowOf(manager);
        // Runs before any widget is placed, so the first provider update is already forwarded.
        forwardProviderUpdates(manager);
    }

    /**
     * Robolectric's widget host takes updates by widget id only; updates by provider (as
     * WidgetUpdater sends them) are passed on to that provider's widgets, as the system does.
     */
    private static void forwardProviderUpdates(AppWidgetManager manager) {
        Class<?> service = ReflectionHelpers.loadClass(AppWidgetManager.class.getClassLoader(),
                "com.android.internal.appwidget.IAppWidgetService");
        // Only updateAppWidgetProvider is acted on; every call to the proxy returns null.
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service}, (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) {
                        // Looks up the provider's widget ids and updates them through the id-based
                        // path the shadow records.
                        manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
                    }
                    return null;
                }));
    }

    /** A saved city whose weather the app fetched, as the main screen fetches it. */
    private void saveFetchedCity() {
        RAccuCity city = new RAccuCity("100505", "New York");
        RecentCities.addRecentCity(app, city.key, city.localizedName);
        RecentCities.setCurrentCity(app, city.key, city.localizedName);
        AccuCityStore.saveCity(city);
        // The loader's callback is empty; the wait below watches the weather cache instead.
        new CityWeatherLoader(city, (weather, key, tag, codes) -> { }, new WeatherServiceManager(app).getService())
                .refreshWeather();
        // Waits until getExpiredFlags reports 0 for the city, the state a full fetch leaves.
        WeatherApiStub.idleUntil(() -> WeatherCache.getExpiredFlags(city.key) == 0);
    }

    /** Runs the widget service with the next intent sent to it (by a provider or a click). */
    private void runWidgetService() {
        // getNextStartedService consumes the intent, so each call handles the next one; the
        // assertion fails if that intent is not for BeautyWidgetService.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(BeautyWidgetService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(BeautyWidgetService.class, intent).create().startCommand(0, 1);
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int place(Class<? extends AppWidgetProvider> provider, int layout) {
        // Clearing first makes runWidgetService pick up the service started for this new widget,
        // not one left by an earlier step.
        shadowOf(app).clearStartedServices();
        int id = widgets.createWidget(provider, layout);
        runWidgetService();
        return id;
    }

    @Test
    public void eachProviderShowsTheCityWeatherAndNextTwoDays() throws Exception {
        saveFetchedCity();
        int[] ids = {
                place(BeautyWidget4x2ProviderA.class, R.layout.beauty_widget_4x2a),
                place(BeautyWidget4x2ProviderB.class, R.layout.beauty_widget_4x2b),
                place(BeautyWidget4x2ProviderC.class, R.layout.beauty_widget_4x2c),
                place(BeautyWidget4x2ProviderD.class, R.layout.beauty_widget_4x2d)};
        // Reads the expected conditions from the same disk cache the widget draws from, so the
        // checks match whatever the server returned.
        CurrentConditions current = DiskCache.readCurrent(RequestFactory.getWeatherRequest("100505"));
        String temperature = TemperatureFormatter.format(current.temp.metricValue.value);
        // Waits until every widget shows a current-weather text, because the drawing finishes only
        // as the main looper runs.
        WeatherApiStub.idleUntil(() -> Arrays.stream(ids).allMatch(id -> text(id, R.id.curr_weather_tv).length() > 0));

        long now = System.currentTimeMillis();
        for (int id : ids) {
            assertEquals("New York", text(id, R.id.curr_location_tv));
            assertEquals(temperature, text(id, R.id.curr_weather_temp_tv));
            assertEquals(current.weatherText, text(id, R.id.curr_weather_desc));
            // Day titles are computed from the test's clock in the default time zone, so they
            // match only when the widget names tomorrow and the day after in that same zone.
            assertEquals(DateUtils.formatDayName(now + DAY, TimeZone.getDefault()), text(id, R.id.second_day_title));
            assertEquals(DateUtils.formatDayName(now + 2 * DAY, TimeZone.getDefault()), text(id, R.id.third_day_title));
            // The third day must show a temperature, not the -- placeholder.
            assertFalse(text(id, R.id.third_day_temp).equals("--"));
        }
    }

    @Test
    public void fahrenheitChosenRedrawsThePlacedWidgets() throws Exception {
        saveFetchedCity();
        int id = place(BeautyWidget4x2ProviderA.class, R.layout.beauty_widget_4x2a);
        CurrentConditions current = DiskCache.readCurrent(RequestFactory.getWeatherRequest("100505"));
        // The next started service intent, handled by runWidgetService, is what redraws the widget
        // in Fahrenheit.
        TemperatureFormatter.setDegreeType(DegreeType.Fahrenheit);
        runWidgetService();
        // Formatted after the switch, so the expected text is in Fahrenheit.
        String fahrenheit = TemperatureFormatter.format(current.temp.metricValue.value);
        WeatherApiStub.idleUntil(() -> text(id, R.id.curr_weather_temp_tv).equals(fahrenheit));
        assertEquals(fahrenheit, text(id, R.id.curr_weather_temp_tv));
    }

    @Test
    public void refreshViewRedrawsAndTapOpensTheApp() {
        int id = place(BeautyWidget4x2ProviderA.class, R.layout.beauty_widget_4x2a);
        // With no saved city yet, the widget shows -- as its location.
        WeatherApiStub.idleUntil(() -> text(id, R.id.curr_location_tv).equals("--"));

        saveFetchedCity();
        shadowOf(app).clearStartedServices();
        // The refresh view click starts the service; clearing just before leaves that click's
        // intent as the next one.
        widgets.getViewFor(id).findViewById(R.id.update_view).performClick();
        runWidgetService();
        WeatherApiStub.idleUntil(() -> text(id, R.id.curr_location_tv).equals("New York"));
        assertEquals("New York", text(id, R.id.curr_location_tv));

        // A tap on the container also goes through the service, which then starts
        // AppEnterActivity.
        widgets.getViewFor(id).findViewById(R.id.widget_container).performClick();
        runWidgetService();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppEnterActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void widgetActionWithoutExtrasRedraws() {
        int id = place(BeautyWidget4x2ProviderA.class, R.layout.beauty_widget_4x2a);
        saveFetchedCity();
        // A bare widget action with no extras, sent straight to the service rather than through a
        // provider.
        Intent action = new Intent("mobi.rennovik.weather.widget.galaxy.ACTION_WIDGET").setClass(app, BeautyWidgetService.class);
        Robolectric.buildService(BeautyWidgetService.class, action).create().startCommand(0, 1);

        WeatherApiStub.idleUntil(() -> text(id, R.id.curr_location_tv).equals("New York"));
        assertEquals("New York", text(id, R.id.curr_location_tv));
    }
}
