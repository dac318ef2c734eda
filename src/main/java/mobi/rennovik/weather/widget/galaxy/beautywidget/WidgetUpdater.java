/*
 * Builds the RemoteViews for the four 4x2 widget variants and the PendingIntents their taps send
 * back to BeautyWidgetService. UpdateTask collects city, current conditions and forecast and calls
 * updateAllWidgets, which renders the same data into each variant's layout through buildViews.
 * buildViews fills the header, the two forecast days and the current-conditions area
 * independently. Each area falls back to "--" and the placeholder icon when its data is missing,
 * so one gap leaves the rest intact. The whole widget opens the app (type 2), the update view
 * requests a refresh (type 3), and sendUpdate is the static entry the providers use.
 */
package mobi.rennovik.weather.widget.galaxy.beautywidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import base.aidl.RAccuCity;

import java.util.TimeZone;

import mobi.rennovik.weather.widget.galaxy.AppEnterActivity;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherIcons;
import mobi.rennovik.weather.widget.galaxy.cards.rain.PrecipitationUnits;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUtils;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;
import mobi.rennovik.weather.widget.galaxy.utils.WeatherTextFormatter;

public class WidgetUpdater {

    /**
     * Application context supplied by BeautyWidgetService. UpdateTask also reads it to look up the
     * current city.
     */
    Context context;

    public WidgetUpdater(Context context) {
        this.context = context;
    }

    /**
     * Sets the same view ids whichever layoutId is passed, so each of the four layouts is filled
     * through one code path.
     */
    private RemoteViews buildViews(int layoutId, RAccuCity city, CurrentConditions currentConditions, DailyForecasts dailyForecasts) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                layoutId);
        if (city != null) {
            views.setTextViewText(R.id.curr_location_tv, city.localizedName);

            // Time and date come from the device clock in the default time zone. They change on
            // screen only when the widgets are rebuilt.
            CharSequence time = DateUtils.formatTime(System.currentTimeMillis(), TimeZone.getDefault());
            views.setTextViewText(R.id.curr_time_tv, time);
            String date = DateUtils.formatDate(System.currentTimeMillis(), TimeZone.getDefault());
            String dayName = DateUtils.formatDayName(System.currentTimeMillis(), TimeZone.getDefault());
            views.setTextViewText(R.id.curr_date_tv, dayName + " " + date);

        } else {
            // curr_location_tv curr_time_tv curr_date_tv
            views.setTextViewText(R.id.curr_location_tv, "--");
            views.setTextViewText(R.id.curr_time_tv, "--");
            views.setTextViewText(R.id.curr_date_tv, "--");
        }

        // At least one forecast day is required. Otherwise both forecast slots get placeholders
        // without any lookup.
        if (dailyForecasts != null && dailyForecasts.dailyForecasts != null && dailyForecasts.dailyForecasts.size() > 0) {
            // forecast for tomorrow
            DailyForecasts.DailyForecastDay dailyForecastDay2 = DateUtils.findForecastDay(TimeZone.getDefault(), dailyForecasts, System.currentTimeMillis() + 86400000L);

            // The lookup above targets now + 86,400,000 ms (24 × 60 × 60 × 1000, one day). When
            // findForecastDay returns null, only this slot falls back to placeholders.
            if (dailyForecastDay2 != null) {
                views.setImageViewResource(R.id.second_day_icon, WeatherIcons.getIcon48(dailyForecastDay2.day.icon, true));
                views.setTextViewText(R.id.second_day_title, DateUtils.formatDayName(dailyForecastDay2.epochDate, TimeZone.getDefault()));
                views.setTextViewText(R.id.second_day_temp, TemperatureFormatter.format(dailyForecastDay2.temperature.minimum.value) + "/"
                        + TemperatureFormatter.format(dailyForecastDay2.temperature.maximum.value));

            } else {
                // getIcon48(0, true) is the placeholder icon used wherever data is missing.
                views.setImageViewResource(R.id.second_day_icon, WeatherIcons.getIcon48(0, true));
                views.setTextViewText(R.id.second_day_title, "--");
                views.setTextViewText(R.id.second_day_temp, "--");
            }


            // forecast for the day after tomorrow
            DailyForecasts.DailyForecastDay dailyForecastDay3 = DateUtils.findForecastDay(TimeZone.getDefault(), dailyForecasts, System.currentTimeMillis() + 172800000L);

            // Same lookup two days ahead: 172,800,000 ms is 2 × 86,400,000.
            if (dailyForecastDay3 != null) {
                views.setImageViewResource(R.id.third_day_icon, WeatherIcons.getIcon48(dailyForecastDay3.day.icon, true));
                views.setTextViewText(R.id.third_day_title, DateUtils.formatDayName(dailyForecastDay3.epochDate, TimeZone.getDefault()));
                views.setTextViewText(R.id.third_day_temp, TemperatureFormatter.format(dailyForecastDay3.temperature.minimum.value) + "/"
                        + TemperatureFormatter.format(dailyForecastDay3.temperature.maximum.value));

            } else {
                views.setImageViewResource(R.id.third_day_icon, WeatherIcons.getIcon48(0, true));
                views.setTextViewText(R.id.third_day_title, "--");
                views.setTextViewText(R.id.third_day_temp, "--");
            }
        } else {
            views.setImageViewResource(R.id.second_day_icon, WeatherIcons.getIcon48(0, true));
            views.setTextViewText(R.id.second_day_title, "--");
            views.setTextViewText(R.id.second_day_temp, "--");

            views.setImageViewResource(R.id.third_day_icon, WeatherIcons.getIcon48(0, true));
            views.setTextViewText(R.id.third_day_title, "--");
            views.setTextViewText(R.id.third_day_temp, "--");
        }

        if (currentConditions != null) {
            String weatherDesc = WeatherTextFormatter.format(currentConditions.weatherText);
            // The temperature shown is the metric reading passed through TemperatureFormatter.
            views.setTextViewText(R.id.curr_weather_temp_tv, TemperatureFormatter.format(currentConditions.temp.metricValue.value));

            views.setImageViewResource(R.id.curr_weather_desc_img, WeatherIcons.getIcon48(currentConditions.weatherIcon, currentConditions.isDayTime));

            views.setTextViewText(R.id.curr_weather_desc, weatherDesc);

            // show precipitation when there is any, otherwise the wind speed
            if (currentConditions.precip1hr.metricValue.value > 0) {
                // For example, a precipitation value of 0.5 shows the rain icon with the formatted
                // amount. A value of exactly 0 takes the wind branch and shows wind speed instead.
                views.setImageViewResource(R.id.curr_weather_img, R.mipmap.weather_icon_48_d_rain);
                views.setTextViewText(R.id.curr_weather_tv, PrecipitationUnits.formatNumber(currentConditions.precip1hr.metricValue.value));
            } else {
                views.setImageViewResource(R.id.curr_weather_img, R.mipmap.weather_icon_48_d_wind);
                views.setTextViewText(R.id.curr_weather_tv, WindUtils.formatSpeed(currentConditions.wind.speed.metricValue.value));
            }
        } else {
            views.setTextViewText(R.id.curr_weather_temp_tv, "--");
            views.setImageViewResource(R.id.curr_weather_desc_img, WeatherIcons.getIcon48(0, true));
            views.setTextViewText(R.id.curr_weather_desc, "--");
            // Without current conditions, the secondary slot keeps the rain icon and shows "--" as
            // its value.
            views.setImageViewResource(R.id.curr_weather_img, R.mipmap.weather_icon_48_d_rain);
            views.setTextViewText(R.id.curr_weather_tv, "--");
        }

        // A new RemoteViews carries no click handlers, so both bindings are added on every build.
        // Pushing views without them would drop the taps.
        bindWidgetClick(views);

        bindUpdateClick(views);


        return views;
    }

    private void bindWidgetClick(RemoteViews views) {
        // A tap anywhere on the widget sends type 2, which the service answers by opening the app.
        views.setOnClickPendingIntent(R.id.widget_container, createActionIntent(2));
    }

    /**
     * Renders the data four times, once per variant layout. Each result is pushed with a
     * ComponentName, so every placed instance of that provider receives it. A separate RemoteViews
     * is needed per call because each one is tied to its layout.
     */
    final void updateAllWidgets(RAccuCity city, CurrentConditions currentConditions, DailyForecasts dailyForecasts) {
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        int layoutId = R.layout.beauty_widget_4x2a;
        RemoteViews views = buildViews(layoutId, city, currentConditions, dailyForecasts);
        appWidgetManager.updateAppWidget(new ComponentName(context,
                BeautyWidget4x2ProviderA.class), views);

        layoutId = R.layout.beauty_widget_4x2b;
        views = buildViews(layoutId, city, currentConditions, dailyForecasts);
        appWidgetManager.updateAppWidget(new ComponentName(context,
                BeautyWidget4x2ProviderB.class), views);


        layoutId = R.layout.beauty_widget_4x2c;
        views = buildViews(layoutId, city, currentConditions, dailyForecasts);
        appWidgetManager.updateAppWidget(new ComponentName(context,
                BeautyWidget4x2ProviderC.class), views);


        layoutId = R.layout.beauty_widget_4x2d;
        views = buildViews(layoutId, city, currentConditions, dailyForecasts);
        appWidgetManager.updateAppWidget(new ComponentName(context,
                BeautyWidget4x2ProviderD.class), views);
    }

    /**
     * The type serves as both the extra and the request code. The intents otherwise match (same
     * action and service), and extras do not tell PendingIntents apart. Without distinct request
     * codes, types 2 and 3 would share one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite
     * its extra with whichever type was created last.
     */
    private PendingIntent createActionIntent(int type) {
        Intent intent = new Intent("mobi.rennovik.weather.widget.galaxy.ACTION_WIDGET");
        intent.setClass(context, BeautyWidgetService.class);
        intent.putExtra("mobi.rennovik.weather.widget.galaxy.ACTION_WIDGET", type);
        return PendingIntent.getService(context, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void bindUpdateClick(RemoteViews views) {
        // Type 3 is not 2, so the service treats this tap as a refresh.
        views.setOnClickPendingIntent(R.id.update_view,
                createActionIntent(3));
    }

    /**
     * Called from the service with the application context, not from an activity.
     */
    public void openApp() {
        AppEnterActivity.start(context);
    }

    /**
     * Each call starts a new thread, so rapid taps run several UpdateTasks, each reading the cache
     * and redrawing on its own.
     */
    public void refresh(int type) {
        new Thread(new UpdateTask(this)).start();
    }

    /**
     * Static so providers can call it without an instance. The action must be set because the
     * service skips intents whose action is empty or different.
     */
    public static void sendUpdate(Context context, int type) {
        Intent intent = new Intent(context, BeautyWidgetService.class);
        intent.setAction("mobi.rennovik.weather.widget.galaxy.ACTION_WIDGET");
        intent.putExtra("mobi.rennovik.weather.widget.galaxy.ACTION_WIDGET", type);
        context.startService(intent);
    }
}
