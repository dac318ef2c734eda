/*
 * Builds the main screen's page views and checks what each one shows for a single London
 * AccuWeather. setUp clears the AccuWeatherManager singleton and gives Robolectric CoreService's
 * binder for the data-action bind. It then connects and waits for the bind, requests weather by
 * location, and waits for the manager's action 4. A bare Activity hosts the views. Most expected
 * values are computed with the same formatters and date helpers the views use, so the checks
 * follow whatever weather the local API returns.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuHourWeather;
import base.aidl.RDailyForecasts;

import java.math.BigDecimal;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.nineoldandroids.animation.ValueAnimator;

import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.TipsActivity;
import mobi.rennovik.weather.widget.galaxy.WeatherApiStub;
import mobi.rennovik.weather.widget.galaxy.WidgetHelpActivity;
import mobi.rennovik.weather.widget.galaxy.accu.AccuMessage;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.cards.todaytomorrow.DayTimeCheck;
import mobi.rennovik.weather.widget.galaxy.cards.todaytomorrow.TodayCardView;
import mobi.rennovik.weather.widget.galaxy.cards.todaytomorrow.TomorrowCardView;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUtils;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;
import mobi.rennovik.weather.widget.galaxy.service.CoreService;
import mobi.rennovik.weather.widget.galaxy.utils.CityUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;
import mobi.rennovik.weather.widget.galaxy.utils.WeatherTextFormatter;
import mobi.rennovik.weather.widget.galaxy.utils.WidgetApp;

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
        // The singleton outlives each test's Application in the JVM, so it is rebuilt here.
        ReflectionHelpers.setStaticField(AccuWeatherManager.class, "instance", null);
        Intent bind = new Intent(app, CoreService.class).setAction(AppEnv.WEATHER_DATA_ACTION);
        // Robolectric binds only what it is handed: this maps exactly this intent to CoreService's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CoreService.class), Robolectric.setupService(CoreService.class).onBind(bind));
        AccuWeatherManager manager = AccuWeatherManager.getInstance();
        boolean[] loaded = new boolean[1];
        // "|=" keeps the flag set once action 4 has arrived, even if other messages follow.
        manager.addObserver((o, arg) -> loaded[0] |= ((AccuMessage) arg).action == 4);
        manager.connect();
        WeatherApiStub.idleUntil(manager::isServiceBound);
        // The request goes by coordinates. The radar test below expects the city's own position
        // from the answer, 51.507/-0.128, not these values.
        manager.requestWeatherByLocation(51.5f, -0.13f, null);
        WeatherApiStub.idleUntil(() -> loaded[0]);
        weather = manager.getLatestWeather();
        // A plain Activity is enough to host the views, since each is built in code.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void radarLoadsTheMapAtTheCityAndReloadsWithTheChosenType() {
        RadarView radar = new RadarView(activity);
        radar.setData(weather);
        WebView webView = (WebView) radar.getChildAt(0);
        // The map page is loaded as data with a base URL, not fetched from a URL, as the null
        // check below confirms.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // With no radar type stored, the page uses the 'rh' overlay.
        assertTrue(page, page.contains("lat: 51.507000, lon: -0.128000") && page.contains("W.setOverlay('rh')"));
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // The second child opens the dialog for choosing the radar type.
        radar.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radar_type_group)).check(R.string.radar_temp);
        dialog.findViewById(R.id.radar_select_ok).performClick();

        // The choice is stored under "radar_type" in the multi-process preferences.
        assertEquals("temp", PreferenceStore.getString(activity, "radar_type"));
        page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The page is reloaded with the chosen overlay and the Celsius metric.
        assertTrue(page, page.contains("W.setOverlay('temp')") && page.contains("setMetric('°C')"));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Shows the page in the activity and lets it lay out. */
    private <T extends View> T show(T page) {
        activity.setContentView(page);
        // Idling runs the layout passes posted after setContentView.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void detailsShowTheCurrentWeatherAndTheHours() {
        WeatherDetailsView details = show(new WeatherDetailsView(activity));
        details.setData(weather);
        RAccuCurrentWeather now = weather.mRAccuCurrentWeather;
        assertEquals(TemperatureFormatter.format(now.temp), text(details, R.id.curr_temp_tv));
        assertEquals(WeatherTextFormatter.format(now.weatherText), text(details, R.id.desc_tv));
        assertEquals("Wind " + now.wind.directionValue.english, text(details, R.id.wind_title_text));
        float gust = now.windGustSpeed.metricValue.value;
        assertEquals(WindUtils.formatSpeed(gust), text(details, R.id.wind_tv));
        assertEquals(activity.getString(WindUtils.descriptionResId(gust)), text(details, R.id.card_speed_title));
        // The raw pressure float is joined with "hPa", with no rounding.
        assertEquals(now.pressure.metricValue.value + "hPa", text(details, R.id.pressure_tv));
        assertEquals(now.relativeHum + "%", text(details, R.id.humidity_tv));
        // Visibility is rounded half-up to one decimal; for example 16.09 gives "16.1km".
        assertEquals(new BigDecimal(now.visibilty.metricValue.value).setScale(1, BigDecimal.ROUND_HALF_UP) + "km",
                text(details, R.id.visible_tv));
        // The first child of the hour view is the general text, which begins with the first hour's
        // phrase.
        TextView hourGeneral = (TextView) ((ViewGroup) details.findViewById(R.id.hour_forecast_view)).getChildAt(0);
        assertTrue(hourGeneral.getText().toString().startsWith(
                ((RAccuHourWeather) weather.mRAccuHourWeathers.get(0)).iconPhrase));

        // a refresh stops the wind fan of the earlier data
        ValueAnimator fan = ReflectionHelpers.getField(details.findViewById(R.id.wind_speed_view), "fanAnimator");
        details.setData(weather);
        assertFalse(fan.isRunning());

        // the hour row follows a drag to the left
        View hours = details.findViewById(R.id.weather_scan_view);
        long t = SystemClock.uptimeMillis();
        // Down at x 300, then a move to x 100: a 200 px drag to the left, which should scroll the
        // row right.
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10, 0));
        assertTrue(hours.getScrollX() > 0);
    }

    @Test
    public void cardsShowTodayOrTomorrowTenDaysDayAndNightAndTips() {
        WeatherCardsView cards = show(new WeatherCardsView(activity));
        cards.setData(weather);
        shadowOf(Looper.getMainLooper()).idle();
        // Whether it is daytime in the city decides which card shows, today's or tomorrow's.
        boolean daytime = DayTimeCheck.isDaytime(weather.mRAccuCity);
        View dayCard = cards.findViewById(daytime ? R.id.today_card_view : R.id.tomorrow_card_view);
        assertEquals(View.VISIBLE, dayCard.getVisibility());
        assertEquals(View.GONE, cards.findViewById(daytime ? R.id.tomorrow_card_view : R.id.today_card_view)
                .getVisibility());
        RDailyForecasts forecast = DateUtils.getForecastForDay(TimeZone.getDefault(), weather.mRAccuDailyWeather,
                System.currentTimeMillis() + (daytime ? 0 : 86400000L));
        assertEquals(TemperatureFormatter.formatRange(forecast.temperature, "\uff5e"), text(dayCard, R.id.tempValue));

        // The city's zone, or the device's when the city has none.
        TimeZone zone = CityUtils.getTimeZone(weather.mRAccuCity);
        RecyclerView days = (RecyclerView) ((ViewGroup) cards.findViewById(R.id.daily_forecast_weather_card_view))
                .getChildAt(0);
        assertEquals(10, days.getAdapter().getItemCount());
        RDailyForecasts first = weather.mRAccuDailyWeather.dailyForecasts.get(0);
        // The first row is named from the first forecast's epochDate in the city's zone.
        assertEquals(DateUtils.formatDayName(first.epochDate, zone), text(days.getChildAt(0), R.id.day_in_week));

        RDailyForecasts today = DateUtils.getForecastForDay(zone, weather.mRAccuDailyWeather,
                System.currentTimeMillis());
        assertEquals(today.day.longPhrase, text(cards, R.id.day_phrase_tv));
        assertEquals(today.night.longPhrase, text(cards, R.id.night_phrase_tv));

        ViewGroup tips = (ViewGroup) cards.findViewById(R.id.tips_card_view);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The tips card's first child opens TipsActivity.
        tips.getChildAt(0).performClick();
        assertEquals(TipsActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dayCardsWithoutTheDayPartStillShowTheirDate() {
        for (RDailyForecasts forecast : weather.mRAccuDailyWeather.dailyForecasts) {
            // With every day part gone, both cards must still show a date rather than "--".
            forecast.day = null;
        }
        TodayCardView today = new TodayCardView(activity);
        today.setData(weather);
        assertNotEquals("--", text(today, R.id.date));
        TomorrowCardView tomorrow = new TomorrowCardView(activity);
        tomorrow.setData(weather);
        assertNotEquals("--", text(tomorrow, R.id.date));
    }

    @Test
    public void lineViewMadeInCodeMeasuresAndDraws() {
        // Covers the one-argument and the three-argument constructors with null attributes, so no
        // styleable values are read.
        for (WeatherLineView line : new WeatherLineView[]{new WeatherLineView(activity),
                new WeatherLineView(activity, null, 0)}) {
            line.setRange(0, 30);
            line.setData(new float[]{5, 10, 15}, new float[]{15, 20, 25});
            // Measure specs of 0 are UNSPECIFIED, so the view picks its own size. createBitmap
            // below throws if that size is zero.
            line.measure(0, 0);
            line.layout(0, 0, line.getMeasuredWidth(), line.getMeasuredHeight());
            // Passes if measuring, layout and drawing throw nothing.
            line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void widgetPreviewOpensTheHelpAndAnAppItemItsMarketPage() {
        WidgetPickerView picker = show(new WidgetPickerView(activity));
        picker.findViewById(R.id.widget_img3).performClick();
        assertEquals(WidgetHelpActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        RecyclerView apps = (RecyclerView) picker.findViewById(R.id.recycler_view);
        // The first cell's right edge must stop short of the second cell's left edge.
        assertTrue("cells leave a gap for the divider", apps.getChildAt(0).getRight() < apps.getChildAt(1).getLeft());
        apps.getChildAt(0).performClick();
        // An app item opens the first WidgetApp's url as the intent's data.
        assertEquals(Uri.parse(WidgetApp.values()[0].url()),
                shadowOf(activity.getApplication()).getNextStartedActivity().getData());
    }
}
