/*
 * Formats epoch times in a caller-given zone with default-locale patterns, and finds the daily
 * forecast that falls on the same calendar day as a time. Every formatter goes through format,
 * which builds a fresh SimpleDateFormat per call and sets the zone on it. Both forecast lookups
 * share isSameDay, so they agree on where a day starts and ends: midnight in the zone passed in,
 * not the device's.
 */
package mobi.rennovik.weather.widget.galaxy.utils;

import base.aidl.RAccuDailyWeather;
import base.aidl.RDailyForecasts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.cards.rain.TimeFormatUtils;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;

/**
 * Times are epoch milliseconds, shown in the given zone.
 */
public class DateUtils {

    /**
     * A new SimpleDateFormat on each call means no formatter state is shared between threads, at
     * the cost of one allocation per call.
     */
    private static String format(String pattern, long time, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(time));
    }

    /**
     * Follows the device's 12/24-hour setting.
     */
    public static String formatTime(long time, TimeZone timeZone) {
        // For example, 13:05 comes out as "13:05" with the 24-hour setting, or "1:05 PM" in an
        // English locale otherwise.
        return format(TimeFormatUtils.isTwentyFourHourFormat(App.getAppContext()) ? "HH:mm" : "h:mm a", time, timeZone);
    }

    public static String formatDate(long time, TimeZone timeZone) {
        // Month and day, zero-padded, with no year: the 5th of March gives "03/05".
        return format("MM/dd", time, timeZone);
    }

    /**
     * "date,time".
     */
    public static String formatDateTime(TimeZone timeZone, long time) {
        // For example "03/05,1:05 PM", or "03/05,13:05" with the 24-hour setting.
        return formatDate(time, timeZone) + "," + formatTime(time, timeZone);
    }

    /**
     * The short week-day name, such as "Mon".
     */
    public static String formatDayName(long time, TimeZone timeZone) {
        return format("EEE", time, timeZone);
    }

    /**
     * Reads the current clock, not a passed-in time; the result is 0 to 23.
     */
    public static int getHourOfDay(TimeZone timeZone) {
        return Calendar.getInstance(timeZone).get(Calendar.HOUR_OF_DAY);
    }

    private static boolean isSameDay(TimeZone timeZone, long time1, long time2) {
        Calendar c1 = Calendar.getInstance(timeZone);
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance(timeZone);
        c2.setTimeInMillis(time2);
        // Both calendars use the same zone. The year is compared as well as the day of year, so
        // the 1st of January in two different years does not match.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The forecast for the day that holds time in the zone; null when there is none.
     */
    public static RDailyForecasts getForecastForDay(TimeZone timeZone, RAccuDailyWeather weather, long time) {
        if (weather != null && weather.dailyForecasts != null) {
            // Returns the first match in list order, skipping null entries; a null weather or a
            // null list gives null.
            for (RDailyForecasts forecast : weather.dailyForecasts) {
                if (forecast != null && isSameDay(timeZone, forecast.epochDate, time)) {
                    return forecast;
                }
            }
        }
        return null;
    }

    /**
     * As getForecastForDay, for the web API's own model.
     */
    public static DailyForecasts.DailyForecastDay findForecastDay(TimeZone timeZone, DailyForecasts forecasts, long time) {
        if (forecasts != null && forecasts.dailyForecasts != null) {
            for (Object item : forecasts.dailyForecasts) {
                // The list is iterated untyped and each item is cast, so an item of any other type
                // throws ClassCastException.
                DailyForecasts.DailyForecastDay day = (DailyForecasts.DailyForecastDay) item;
                if (day != null && isSameDay(timeZone, day.epochDate, time)) {
                    return day;
                }
            }
        }
        return null;
    }
}
