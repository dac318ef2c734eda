/*
 * Brings MainActivity up the way a relaunch reaches it, then checks its pager, drawer, city
 * deletion, buttons, precipitation unit and refresh. setUp registers CoreService's binder for the
 * bind intent and adds London, then Paris, through searchCity and requestWeather. It waits for the
 * DiskCache write queue to drain, drops the AccuWeatherManager and CityUpdater singletons with
 * newProcess, and lets AppEnterActivity choose the next screen, which must be MainActivity. Tests
 * then act on the views and read RecentCities, AccuWeatherManager or WeatherCache to see the
 * effect.
 */
package mobi.rennovik.weather.widget.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import base.aidl.ISearchCallback;
import base.aidl.RAccuCity;
import base.aidl.RAccuSearchParams;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherCache;
import mobi.rennovik.weather.widget.galaxy.cards.rain.PrecipitationType;
import mobi.rennovik.weather.widget.galaxy.cards.rain.PrecipitationUnits;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache.DiskCache;
import mobi.rennovik.weather.widget.galaxy.service.CoreService;
import mobi.rennovik.weather.widget.galaxy.utils.CityUpdater;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;
import mobi.rennovik.weather.widget.galaxy.widget.SettingsActivity;

/**
 * The main screen as the launcher opens it with two saved cities, London (current) and Paris,
 * their weather from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    /**
     * Kept so the precipitation test can drive MainActivity through pause, stop, restart and
     * resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * London and Paris are added as the add-city screen adds them; then the process starts anew
     * and the launcher opens the main screen from what was saved.
     */
    @Before
    public void setUp() throws RemoteException {
        WeatherApiStub.start();
        app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, CoreService.class).setAction(AppEnv.WEATHER_DATA_ACTION);
        // Ties CoreService's onBind binder to this exact bind intent, so the app's bind request
        // receives it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CoreService.class), Robolectric.setupService(CoreService.class).onBind(bind));
        AccuWeatherManager manager = newProcess();
        manager.requestWeather(search(manager, "London"));
        // London is waited for before Paris is requested, so the two are added one after the
        // other.
        WeatherApiStub.idleUntil(() -> manager.getCityList().size() == 1);
        manager.requestWeather(search(manager, "Paris"));
        WeatherApiStub.idleUntil(() -> RecentCities.getRecentCities(app).size() == 2);
        Queue<?> writes = ReflectionHelpers.getStaticField(DiskCache.class, "writeQueue");
        // Waits until DiskCache's static write queue is empty, so the weather is written before
        // the singletons are dropped.
        WeatherApiStub.idleUntil(writes::isEmpty);
        // The returned manager is not needed here: from now on getInstance hands the app this
        // fresh instance, which holds no cities in memory.
        newProcess();

        AppEnterActivity enter = Robolectric.buildActivity(AppEnterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WeatherApiStub.idleUntil(() -> shadowOf(enter).peekNextStartedActivity() != null);
        // Taking this intent off the queue and building MainActivity with it gives MainActivity
        // the extras AppEnterActivity set.
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
    }

    /**
     * Sends an English query, collects every city the callback delivers and returns the first one
     * after waiting until at least one has arrived.
     */
    private static RAccuCity search(AccuWeatherManager manager, String name) throws RemoteException {
        List<RAccuCity> found = new ArrayList<>();
        RAccuSearchParams params = new RAccuSearchParams();
        params.query = name;
        params.languageCode = "en";
        manager.getService().searchCity(params, new ISearchCallback.Default() {
            @Override
            public void onSearchCity(RAccuSearchParams p, List<RAccuCity> cities, int code) {
                found.addAll(cities);
            }
        });
        WeatherApiStub.idleUntil(() -> !found.isEmpty());
        return found.get(0);
    }

    /**
     * Clears both static singletons, then connects a new AccuWeatherManager and waits until it
     * reports the service bound.
     */
    private static AccuWeatherManager newProcess() {
        ReflectionHelpers.setStaticField(AccuWeatherManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CityUpdater.class, "instance", null);
        AccuWeatherManager manager = AccuWeatherManager.getInstance();
        manager.connect();
        WeatherApiStub.idleUntil(manager::isServiceBound);
        return manager;
    }

    private String shownCity() {
        // Reads city_name inside the action bar, which is where the shown city's name appears.
        return ((TextView) main.findViewById(R.id.action_bar).findViewById(R.id.city_name)).getText().toString();
    }

    private ListView cityList() {
        return (ListView) main.findViewById(R.id.list_view);
    }

    /**
     * Takes the started intent off the queue after the click, so consecutive calls see consecutive
     * starts.
     */
    private Intent clickAndGetStarted(int id) {
        main.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheCurrentCityAndFourPages() {
        assertEquals("London", shownCity());
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Four pages, the second one (index 1) shown first, and one indicator child per page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, ((android.view.ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
    }

    @Test
    public void drawerListsBothCitiesAndSwitchesTheShownCity() {
        assertEquals(2, cityList().getCount());
        shadowOf(cityList()).clickFirstItemContainingText("Paris");
        // Runs what the click left queued on the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Paris", shownCity());
        assertEquals("100202", main.weather.mRAccuCity.key);
        // The switch is kept as RecentCities' current city, and the share text then begins with
        // "Paris ".
        assertEquals("100202", RecentCities.getCurrentCity(app).key);
        String shared = clickAndGetStarted(R.id.share_container).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Paris "));
    }

    @Test
    public void deletingACityKeepsTheLastOne() {
        // Enters edit mode so the delete controls can be clicked.
        main.findViewById(R.id.edit_container).performClick();
        shadowOf(cityList()).findItemContainingText("Paris").findViewById(R.id.delete_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cityList().getCount());
        assertEquals(1, RecentCities.getRecentCities(app).size());

        View last = shadowOf(cityList()).findItemContainingText("London");
        // Once one city is left its delete control is invisible; clicking it anyway shows
        // delete_city_error and leaves one city in the manager.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.delete_container).getVisibility());
        last.findViewById(R.id.delete_container).performClick();
        assertEquals(app.getString(R.string.delete_city_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, AccuWeatherManager.getInstance().getCityList().size());
    }

    @Test
    public void addCityAndSettingsOpenTheirScreens() {
        assertEquals(AddCityActivity1.class.getName(), clickAndGetStarted(R.id.add_city_container).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), clickAndGetStarted(R.id.setting_container).getComponent().getClassName());
    }

    @Test
    public void precipitationUnitChosenInSettingsShowsOnReturn() {
        PrecipitationUnits.setPreferredUnit(PrecipitationType.In);
        // The unit is set as the settings screen would set it; the restart cycle makes the screen
        // show it on resume, ending the day precipitation with "in".
        controller.pause().stop().restart().start().resume();
        assertTrue(((TextView) main.findViewById(R.id.day_precipitation)).getText().toString().endsWith("in"));
    }

    @Test
    public void shareSendsTheWeatherText() {
        Intent chooser = clickAndGetStarted(R.id.share_container);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Rounded metric temperature, for example 12.6 gives 13, so the text must begin "London
        // 13" and end with "id=" plus the package name.
        String temp = String.valueOf(Math.round(main.weather.mRAccuCurrentWeather.temp.metricValue.value));
        assertTrue(text, text.startsWith("London " + temp) && text.endsWith("id=" + app.getPackageName()));
    }

    @Test
    public void helpOpensTheWidgetHelpScreen() {
        Intent help = clickAndGetStarted(R.id.help_container);
        assertEquals(WidgetHelpActivity.class.getName(), help.getComponent().getClassName());
        // Opening help hides the red dot on the help button.
        assertEquals(View.GONE, main.findViewById(R.id.help_container_img_red).getVisibility());
        WidgetHelpActivity screen = Robolectric.buildActivity(WidgetHelpActivity.class, help).setup().get();
        assertEquals(app.getString(R.string.widget_help), screen.titleView.getText().toString());
    }

    @Test
    public void refreshAfterOpeningFetchesExpiredData() {
        // Stores time 1 for Paris under slot 1, so the check below passes only after a later fetch
        // has written a newer timestamp.
        WeatherCache.saveTimestamp("100202", 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WeatherApiStub.idleUntil(() -> WeatherCache.getTimestamp("100202", 1) > 1);
        assertTrue(WeatherCache.getTimestamp("100202", 1) > 1);
    }
}
