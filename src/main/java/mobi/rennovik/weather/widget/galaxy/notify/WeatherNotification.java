/*
 * Keeps an ongoing notification showing one city's current weather, today's range and details, and
 * forecasts for the next three days. A refresh call or an accepted broadcast posts a task to the
 * handler. refreshCity picks the city, and requestWeather sends two service requests whose results
 * ResultForwarder returns as messages 1 and 2. onMessage records each result, and once both have
 * arrived tryUpdate either cancels or builds the small and big RemoteViews and posts them. When a
 * NotificationListener is given, posting and cancelling go to it instead of the notification
 * manager.
 */
package mobi.rennovik.weather.widget.galaxy.notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.RemoteViews;

import base.aidl.RAccuCity;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAirAndPollen;
import base.aidl.RDailyForecasts;
import base.aidl.ISearchCallback;
import base.aidl.WeatherServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.broadcast.BroadcastManager;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherIcons;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherCache;
import mobi.rennovik.weather.widget.galaxy.accu.LanguageCode;
import mobi.rennovik.weather.widget.galaxy.accu.CacheKeyBuilder;
import mobi.rennovik.weather.widget.galaxy.cards.tips.TipsWeatherCardView;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUtils;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;
import mobi.rennovik.weather.widget.galaxy.utils.CityUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.utils.CityUpdater;

public class WeatherNotification extends BaseWeatherNotification {

    /**
     * Guards against registering the broadcast listener twice. unregister clears it so that
     * refresh can register again.
     */
    private boolean registered = false;

    private BroadcastManager eventBus;

    /**
     * The request parameter objects are created once and reused, with the city key, language and
     * request tag overwritten for each request.
     */
    private RAccuCurrParams currParams;
    private RAccuDailyParams dailyParams;

    private RAccuCity city;
    private RAccuCurrentWeather currentWeather;
    private RAccuDailyWeather dailyWeather;
    /**
     * Each ready flag says whether that result's message has arrived in the current request round,
     * whether or not the result was null.
     */
    private AtomicBoolean currentReady;
    private AtomicBoolean dailyReady;
    private AtomicBoolean updating;

    /**
     * Package-private so NotifyActionListener can skip a show broadcast while a notification is
     * posted. updateNotification sets it and cancel clears it.
     */
    boolean shown;

    private WeatherServiceManager serviceManager = new WeatherServiceManager(App.getAppContext());

    private ISearchCallback callback = new ResultForwarder(this);

    private NotificationListener listener;
    /**
     * The context as passed in, not the application context the base class keeps. It is used for
     * resources and for the package name of the RemoteViews.
     */
    private Context hostContext;

    public WeatherNotification(Context context, NotificationListener listener) {
        super(context);
        currentReady = new AtomicBoolean(false);
        dailyReady = new AtomicBoolean(false);
        updating = new AtomicBoolean(false);
        shown = false;

        this.hostContext = context;
        this.listener = listener;
        registerListener();
    }

    /**
     * Takes the value of the first air-and-pollen entry named UVIndex, or -1 if there is none, and
     * maps it to a tip string through getUvTipRes. An empty list, or a result of -1 from
     * getUvTipRes, gives "--".
     */
    private String getUvIndexText(RDailyForecasts dailyForecast) {
        if (dailyForecast.airAndPollenList == null || dailyForecast.airAndPollenList.isEmpty()) {
            return "--";
        }

        int uvIndex = -1;
        for (RAirAndPollen airAndPollen : dailyForecast.airAndPollenList) {
            if (TextUtils.equals("UVIndex", airAndPollen.name)) {
                uvIndex = airAndPollen.value;
                break;
            }
        }

        int stringId = TipsWeatherCardView.getUvTipRes(uvIndex);

        if (stringId == -1) {
            return "--";
        }

        return hostContext.getResources().getString(stringId);
    }

    /**
     * Builds the refresh-time label from the cached timestamp for the key with type 1. The
     * formatted date-time must split on a comma into exactly two parts, date then time. Otherwise
     * the empty string is returned, and if the resource lookup throws, the result is null.
     */
    private String getRefreshTimeText(String cityKey) {

        long currentMillis = System.currentTimeMillis();
        long refreshTimeMillis = WeatherCache.getTimestamp(cityKey, 1);
        String refreshTimeText = DateUtils.formatDateTime(
                TimeZone.getDefault(), refreshTimeMillis);

        String text = "";
        String dateText;
        String timeText;
        String[] split = refreshTimeText.split(",");

        if (split.length == 2) {
            dateText = split[0];
            timeText = split[1];
            text = null;

            // Example: a refresh three hours ago gives a delta of 10,800,000 ms, which is under
            // the 86,400,000 ms in a day, so the time part is shown. Math.abs means a timestamp up
            // to a day in the future also shows the time.
            long delta = currentMillis - refreshTimeMillis;

            try {

                // within one day only the time is shown, otherwise the date
                if (Math.abs(delta) < 24 * 60 * 60 * 1000) {
                    text = hostContext.getResources().getString(R.string.permanent_notify_refresh_time, timeText);
                } else {
                    text = hostContext.getResources().getString(R.string.permanent_notify_refresh_time, dateText);
                }
            } catch (Exception e) {
            }

        }

        return text;
    }

    /**
     * Fills one forecast column whose ids are ordered day name, icon, temperature range. The day
     * name uses the city's time zone, and an epochDate that is not positive shows "--". The range
     * is joined by a full-width tilde.
     */
    private void updateDayViews(RemoteViews views, TimeZone timeZone, RDailyForecasts dailyForecasts, int[] dayIds) {

        if (dailyForecasts == null) {
            setPlaceholderViews(views, dayIds);
        } else {
            String dayOfWeekText;
            if (dailyForecasts.epochDate <= 0) {
                dayOfWeekText = "--";
            } else {
                dayOfWeekText = DateUtils.formatDayName(dailyForecasts.epochDate, timeZone);
            }
            views.setTextViewText(dayIds[0], dayOfWeekText);
            views.setImageViewResource(dayIds[1], WeatherIcons.getIcon56(dailyForecasts.day.icon, true));
            views.setTextViewText(dayIds[2], TemperatureFormatter.formatRange(dailyForecasts.temperature, "\uFF5E"));
        }
    }

    /**
     * Shows "--" for the day name and the range and shows the default icon, using the same id
     * order as updateDayViews.
     */
    private void setPlaceholderViews(RemoteViews views, int[] textIds) {
        views.setTextViewText(textIds[0], "--");
        views.setImageViewResource(textIds[1], WeatherIcons.getDefaultIcon56());
        views.setTextViewText(textIds[2], "--");
    }

    /**
     * Runs on the handler thread. A null argument falls back to CityUpdater's current city. A city
     * that is still null, or has no localized name or key, cancels the notification instead of
     * requesting weather.
     */
    void refreshCity(RAccuCity city) {
        if (city == null) {
            city = CityUpdater.getCurrentCity();
        }

        System.currentTimeMillis();
        updating.set(true);

        this.city = city;

        if (city == null || TextUtils.isEmpty(city.localizedName) || TextUtils.isEmpty(city.key)) {
            cancel();
        } else {
            requestWeather();
        }
    }

    /**
     * buildNotification must run first because it replaces the notification object that the
     * content views are then attached to. The big layout is built only from API 16, where
     * bigContentView exists. Posting uses id 257, the same id that cancel removes.
     */
    private void updateNotification(RAccuCity city, RAccuCurrentWeather currentWeather, RAccuDailyWeather dailyWeather, List dailyForecasts) {
        RemoteViews contentView = null;

        buildNotification();

        contentView = new RemoteViews(hostContext.getPackageName(), R.layout.notify_weather_main_layout_small);

        RemoteViews bigContentView = null;

        if (Build.VERSION.SDK_INT >= 16) {
            bigContentView = new RemoteViews(hostContext.getPackageName(), R.layout.notify_weather_main_layout_big);
        }

        fillViews(city, currentWeather, dailyWeather, dailyForecasts, contentView, bigContentView);

        notification.contentView = contentView;

        if (Build.VERSION.SDK_INT >= 16) {
            if (bigContentView != null) {
                notification.bigContentView = bigContentView;
            }
        }

        sendNotification(257, notification);
        shown = true;
        updating.set(false);
    }

    private void fillViews(RAccuCity city, RAccuCurrentWeather currentWeather, RAccuDailyWeather dailyWeather, List dailyForecasts, RemoteViews contentView, RemoteViews bigContentView) {
        // Today's forecast is looked up in the device's default time zone. tryUpdate has already
        // checked that it exists and has a minimum and maximum, and this method relies on that
        // without checking.
        RDailyForecasts todayForecast = DateUtils.getForecastForDay(TimeZone.getDefault(), dailyWeather, System.currentTimeMillis());

        String weatherText = currentWeather.weatherText;

        String temperatureText = TemperatureFormatter.format(currentWeather.temp);
        String minMaxText = TemperatureFormatter.formatRange(todayForecast.temperature, "\uFF5E");
        int weatherIcon = WeatherIcons.getIcon56(currentWeather.weatherIcon, currentWeather.isDayTime);
        String refreshTimeText = getRefreshTimeText(city.key);

        // small content view
        contentView.setImageViewResource(R.id.notify_logo, weatherIcon);
        contentView.setTextViewText(R.id.notify_title, temperatureText + " " + weatherText);
        contentView.setTextViewText(R.id.notify_title_right, minMaxText);
        contentView.setTextViewText(R.id.notify_subtitle, city.localizedName);
        contentView.setTextViewText(R.id.notify_subtitle_right, refreshTimeText);

        // big content view
        if (Build.VERSION.SDK_INT >= 16 && bigContentView != null) {
            bigContentView.setImageViewResource(R.id.notify_orientation_icon, R.mipmap.expand_up);
            bigContentView.setImageViewResource(R.id.notify_logo, weatherIcon);
            bigContentView.setTextViewText(R.id.notify_title, temperatureText + " " + weatherText);
            bigContentView.setTextViewText(R.id.notify_title_right, minMaxText);
            bigContentView.setTextViewText(R.id.notify_subtitle, city.localizedName);
            bigContentView.setTextViewText(R.id.notify_subtitle_right, refreshTimeText);

            fillBigViews(currentWeather, bigContentView, todayForecast);

            fillTomorrowViews(city, dailyWeather, dailyForecasts, bigContentView);
        } else {
            // Without a big view, the orientation icon in the small view gets a 1×1 bitmap instead
            // of the expand icon.
            contentView.setImageViewBitmap(R.id.notify_orientation_icon, Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
        }
    }

    /**
     * Looks up forecasts 24, 48 and 72 hours from now in the device's default time zone and fills
     * three columns, using placeholders when a day has no forecast. Day names are formatted in the
     * city's time zone from CityUtils.
     */
    private void fillTomorrowViews(RAccuCity city, RAccuDailyWeather dailyWeather, List dailyForecasts, RemoteViews bigContentView) {
        TimeZone timeZone = CityUtils.getTimeZone(city);

        int[] tomorrowIds = new int[]{
                R.id.notify_tomorrow_week, R.id.notify_tomorrow_cion, R.id.notify_tomorrow_t
        };

        int[] afterTomorrowIds = new int[]{
                R.id.notify_after_tomorrow_week, R.id.notify_after_tomorrow_icon, R.id.notify_after_tomorrow_t
        };

        int[] bigAfterTomorrowIds = new int[]{
                R.id.notify_big_after_tomorrow_week, R.id.notify_big_after_tomorrow_icon, R.id.notify_big_after_tomorrow_t
        };

        // 24 * 60 * 60 * 1000 is 86,400,000 ms, and the 72-hour offset is 259,200,000 ms. Both fit
        // in an int before they are added to the long time.
        RDailyForecasts tomorrowForecasts = DateUtils.getForecastForDay(TimeZone.getDefault(), dailyWeather, System.currentTimeMillis() + 24 * 60 * 60 * 1000);

        if (tomorrowForecasts == null) {
            setPlaceholderViews(bigContentView, tomorrowIds);
        } else {
            updateDayViews(bigContentView, timeZone, tomorrowForecasts, tomorrowIds);
        }

        RDailyForecasts afterTomorrowForecasts = DateUtils.getForecastForDay(TimeZone.getDefault(), dailyWeather, System.currentTimeMillis() + 48 * 60 * 60 * 1000);

        if (afterTomorrowForecasts == null) {
            setPlaceholderViews(bigContentView, afterTomorrowIds);
        } else {
            updateDayViews(bigContentView, timeZone, afterTomorrowForecasts, afterTomorrowIds);
        }

        RDailyForecasts thirdDayForecasts = DateUtils.getForecastForDay(TimeZone.getDefault(), dailyWeather, System.currentTimeMillis() + 72 * 60 * 60 * 1000);

        if (thirdDayForecasts == null) {
            setPlaceholderViews(bigContentView, bigAfterTomorrowIds);
        } else {
            updateDayViews(bigContentView, timeZone, thirdDayForecasts, bigAfterTomorrowIds);
        }
    }

    /**
     * Fills the detail row from today's forecast and the current weather, showing "--" wherever a
     * value is missing. Example: a precipitationProbability of 40 shows "40%", and a negative
     * value shows "--".
     */
    private void fillBigViews(RAccuCurrentWeather currentWeather, RemoteViews bigContentView, RDailyForecasts todayForecast) {

        if (todayForecast.day != null && todayForecast.day.precipitationProbability >= 0) {
            bigContentView.setTextViewText(R.id.notify_rainfall_probability_text, todayForecast.day.precipitationProbability + "%");
        } else {
            bigContentView.setTextViewText(R.id.notify_rainfall_probability_text, "--");
        }

        bigContentView.setTextViewText(R.id.notify_uv_text, getUvIndexText(todayForecast));

        if (currentWeather.wind == null ||
                currentWeather.wind.speedValueWrapper == null ||
                currentWeather.wind.speedValueWrapper.metricValue == null) {
            bigContentView.setTextViewText(R.id.notify_wind_text, "--");
        } else {
            // The wind text is a label that WindUtils chooses from the metric speed value, not the
            // number itself.
            bigContentView.setTextViewText(R.id.notify_wind_text,
                    hostContext.getResources().getString(WindUtils.labelResId(currentWeather.wind.speedValueWrapper.metricValue.value)));
        }

        if (currentWeather.visibilty == null || currentWeather.visibilty.metricValue == null) {
            bigContentView.setTextViewText(R.id.notify_visibility_text, "--");
        } else {
            // Visibility shows the metric value followed directly by "km".
            bigContentView.setTextViewText(R.id.notify_visibility_text, currentWeather.visibilty.metricValue.value + "km");
        }
    }

    /**
     * detail and requestCode are set only on first use. Each call then overwrites the per-request
     * fields on the same object. The request tag is the cache key for this city with type 1, while
     * the daily request uses type 3.
     */
    private RAccuCurrParams buildCurrParams(String cityKey) {
        if (currParams == null) {
            currParams = new RAccuCurrParams();
            currParams.detail = true;
            currParams.requestCode = 1;
        }

        currParams.locationKey = cityKey;
        currParams.languageCode = LanguageCode.getLanguageCode();
        currParams.mRequestTag = CacheKeyBuilder.cacheKey(cityKey, 1);
        return currParams;
    }

    /**
     * Reused the same way as buildCurrParams; asks for 10 days of forecasts and is tagged with
     * cache type 3.
     */
    private RAccuDailyParams buildDailyParams(String cityKey) {
        if (dailyParams == null) {
            dailyParams = new RAccuDailyParams();
            dailyParams.detail = true;
            dailyParams.dayCount = 10;
            dailyParams.requestCode = 1;
        }

        dailyParams.locationKey = cityKey;
        dailyParams.languageCode = LanguageCode.getLanguageCode();
        dailyParams.mRequestTag = CacheKeyBuilder.cacheKey(cityKey, 3);
        return dailyParams;
    }

    /**
     * Registers once for the five actions that NotifyActionListener filters. Each registration
     * creates a new BroadcastManager, which unregister later unregisters.
     */
    private void registerListener() {
        if (!registered) {
            registered = true;
            List actions = new ArrayList();
            actions.add("action_default_city_change");
            actions.add("action_current_city_data_changed");
            actions.add("action_change_temp_unit");
            actions.add("action_change_wind_unit");
            actions.add("action_weather_notify_show");
            eventBus = BroadcastManager.create();
            eventBus.register(new NotifyActionListener(this, actions));
        }
    }

    /**
     * Called on each result and acts only after both have arrived. Missing current or daily
     * weather, empty weather text, a null or empty forecast list or no today forecast cancels.
     */
    private void tryUpdate() {
        if (currentReady.get() && dailyReady.get()) {

            if (currentWeather == null ||
                    dailyWeather == null ||
                    TextUtils.isEmpty(currentWeather.weatherText)) {
                cancel();
            } else {
                if (dailyWeather == null || dailyWeather.dailyForecasts == null || dailyWeather.dailyForecasts.isEmpty()) {
                    cancel();
                    return;
                } else {
                    // Repeats fillViews' lookup of today's forecast, so a missing day or
                    // temperature range cancels here instead of failing while the views are
                    // filled.
                    RDailyForecasts dailyForecasts = DateUtils.getForecastForDay(TimeZone.getDefault(), dailyWeather, System.currentTimeMillis());

                    if (dailyForecasts == null
                            || dailyForecasts.temperature == null
                            || dailyForecasts.temperature.maximum == null
                            || dailyForecasts.temperature.minimum == null) {
                        cancel();
                        return;
                    }
                }

                // The whole forecast list is passed on, and fillTomorrowViews looks up the
                // following days again by time.
                updateNotification(city, currentWeather, dailyWeather, dailyWeather.dailyForecasts);
            }
        }
    }

    /**
     * Clears both results and ready flags before sending, so tryUpdate waits for a new pair. Each
     * request catches its own RemoteException and only prints it, so the second request is still
     * sent when the first fails.
     */
    private void requestWeather() {

        currentWeather = null;
        dailyWeather = null;
        currentReady.set(false);
        dailyReady.set(false);

        try {
            serviceManager.getService().requestCurrentWeather(buildCurrParams(city.key), callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            serviceManager.getService().requestDailyWeather(buildDailyParams(city.key), callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a listener, the host receives the notification instead of the notification manager. Any
     * exception, including one from the listener, is swallowed.
     */
    @Override
    protected void sendNotification(int id, Notification notification) {

        try {
            if (listener != null) {
                listener.onNotify(id, notification);
            } else {
                super.sendNotification(id, notification);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the handler thread. The ready flag is set even when obj is null; the field then
     * stays null from requestWeather, so tryUpdate cancels once both messages are in.
     */
    @Override
    protected void onMessage(Message msg) {

        switch (msg.what) {
            case 1:
                currentReady.set(true);

                if (msg.obj != null) {
                    currentWeather = (RAccuCurrentWeather) msg.obj;
                }

                tryUpdate();
                break;

            case 2:
                dailyReady.set(true);

                if (msg.obj != null) {
                    dailyWeather = (RAccuDailyWeather) msg.obj;
                }

                tryUpdate();
                break;

            default:
                break;
        }
    }

    /**
     * With a listener, it repeats the base cancel but reports id 257 to the listener instead of
     * the notification manager. shown is cleared in either case, so the next show broadcast
     * refreshes.
     */
    @Override
    public void cancel() {
        updating.set(false);

        try {
            if (listener != null) {
                handler.removeCallbacksAndMessages(null);

                listener.onCancelled(257);

                if (!AppEnv.isMainProcess()) {
                    showNotification();
                }

            } else {
                super.cancel();
            }
        } catch (Exception e) {

        }

        shown = false;
    }

    /**
     * Empty here, so the non-main-process branch of cancel posts nothing.
     */
    @Override
    protected void showNotification() {
    }

    /**
     * Cancels in the main process or when disabled. Otherwise it re-registers the listener if
     * needed and posts a refresh for the current city to the handler.
     */
    public void refresh() {
        if (AppEnv.isMainProcess() || !enabled) {
            cancel();
        } else {
            if (enabled) {
                registerListener();
                handler.post(new DefaultCityTask(this));
            }
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            eventBus.unregister();
        }
    }

    /**
     * Lets the host post and remove the notification itself. When set, it receives id 257 for
     * both.
     */
    public interface NotificationListener {

        void onCancelled(int id);

        void onNotify(int id, Notification notification);
    }
}
