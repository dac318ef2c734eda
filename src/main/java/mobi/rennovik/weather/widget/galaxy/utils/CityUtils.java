package mobi.rennovik.weather.widget.galaxy.utils;

import android.text.TextUtils;

import base.aidl.RAccuCity;

import java.util.TimeZone;

public class CityUtils {

    /**
     * The city's zone, or the device's when the city carries none (cities read back from the
     * recent list hold only key and name).
     */
    public static TimeZone getTimeZone(RAccuCity city) {
        if (city != null && city.timeZone != null && !TextUtils.isEmpty(city.timeZone.name)) {
            return TimeZone.getTimeZone(city.timeZone.name);
        }
        return TimeZone.getDefault();
    }
}
