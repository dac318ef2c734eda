/*
 * Reports daytime when the city's current hour, read in the time zone CityUtils gives for that
 * city, is 0 through 17, so 17:59 counts and 18:00 does not.
 */
package mobi.rennovik.weather.widget.galaxy.cards.todaytomorrow;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.galaxy.utils.CityUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;

/**
 * the time between 00:00 and 18:00 is considered as daytime
 */
public class DayTimeCheck {

    public static boolean isDaytime(RAccuCity city) {
        int hour = DateUtils.getHourOfDay(CityUtils.getTimeZone(city));
        return hour >= 0 && hour < 18;
    }
}
