package mobi.rennovik.weather.widget.galaxy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.WeatherApiStub;
import mobi.rennovik.weather.widget.galaxy.accu.AccuMessage;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;
import mobi.rennovik.weather.widget.galaxy.service.CoreService;

/**
 * The main screen's pages, built as MainActivity.onLayoutReady builds them, over the weather of
 * London, located and loaded from the stand-in through the service.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private Activity activity;
    private AccuWeather weather;

    @Before
    public void setUp() {
        WeatherApiStub.start();
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(AccuWeatherManager.class, "instance", null);
        Intent bind = new Intent(app, CoreService.class).setAction(AppEnv.WEATHER_DATA_ACTION);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CoreService.class), Robolectric.setupService(CoreService.class).onBind(bind));
        AccuWeatherManager manager = AccuWeatherManager.getInstance();
        boolean[] loaded = new boolean[1];
        manager.addObserver((o, arg) -> loaded[0] |= ((AccuMessage) arg).action == 4);
        manager.connect();
        WeatherApiStub.idleUntil(manager::isServiceBound);
        manager.requestWeatherByLocation(51.5f, -0.13f, null);
        WeatherApiStub.idleUntil(() -> loaded[0]);
        weather = manager.getLatestWeather();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void radarLoadsTheMapAtTheCityAndReloadsWithTheChosenType() {
        RadarView radar = new RadarView(activity);
        radar.setData(weather);
        WebView webView = (WebView) radar.getChildAt(0);
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("lat: 51.507000, lon: -0.128000") && page.contains("W.setOverlay('rh')"));
        assertNull(shadowOf(webView).getLastLoadedUrl());

        radar.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radar_type_group)).check(R.string.radar_temp);
        dialog.findViewById(R.id.radar_select_ok).performClick();

        assertEquals("temp", PreferenceStore.getString(activity, "radar_type"));
        page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("W.setOverlay('temp')") && page.contains("setMetric('°C')"));
    }
}
