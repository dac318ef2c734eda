/*
 * Turns a weather icon number and a day-or-night flag into an image resource id. A static table
 * keyed by the number as a string gives the image, with separate "_night" keys for the two numbers
 * that have night images. Anything not found falls back to the sun image.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import java.util.HashMap;

import mobi.rennovik.weather.widget.galaxy.R;

public class WeatherIconMapper {
    /**
     * Keys are "1" to "44" except 9, 10, 27 and 28, plus "7_night" and "11_night"; values are
     * mipmap resource ids.
     */
    private static HashMap iconMap = new HashMap();

    static {
        iconMap.put("1", R.mipmap.weather_icon_40_d_sun);
        iconMap.put("2", R.mipmap.weather_icon_40_d_sun);
        iconMap.put("3", R.mipmap.weather_icon_40_d_sunny_cloudy);
        iconMap.put("4", R.mipmap.weather_icon_40_d_sun);
        iconMap.put("5", R.mipmap.weather_icon_40_d_haze);
        iconMap.put("6", R.mipmap.weather_icon_40_d_sunny_cloudy);
        iconMap.put("7", R.mipmap.weather_icon_40_d_sunny_cloudy);
        iconMap.put("7_night", R.mipmap.weather_icon_40_n_moon_cloudy);
        iconMap.put("8", R.mipmap.weather_icon_40_d_cloud);
        iconMap.put("11", R.mipmap.weather_icon_40_d_fog);
        iconMap.put("11_night", R.mipmap.weather_icon_40_n_moon_fog);
        iconMap.put("12", R.mipmap.weather_icon_40_d_rainstorm);
        iconMap.put("13", R.mipmap.weather_icon_40_d_moderate_rain);
        iconMap.put("14", R.mipmap.weather_icon_40_d_moderate_rain);
        iconMap.put("15", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("16", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("17", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("18", R.mipmap.weather_icon_40_d_rain);
        iconMap.put("19", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("20", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("21", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("22", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("23", R.mipmap.weather_icon_40_d_moderate_snow);
        iconMap.put("24", R.mipmap.weather_icon_40_d_hail);
        iconMap.put("25", R.mipmap.weather_icon_40_d_rain);
        iconMap.put("26", R.mipmap.weather_icon_40_d_hail);
        iconMap.put("29", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("30", R.mipmap.weather_icon_40_d_hot_temp);
        iconMap.put("31", R.mipmap.weather_icon_40_d_cold_temp);
        iconMap.put("32", R.mipmap.weather_icon_40_d_wind);
        iconMap.put("33", R.mipmap.weather_icon_40_n_moon);
        iconMap.put("34", R.mipmap.weather_icon_40_n_moon);
        iconMap.put("35", R.mipmap.weather_icon_40_n_moon_cloudy);
        iconMap.put("36", R.mipmap.weather_icon_40_n_moon);
        iconMap.put("37", R.mipmap.weather_icon_40_d_haze);
        iconMap.put("38", R.mipmap.weather_icon_40_n_moon_cloudy);
        iconMap.put("39", R.mipmap.weather_icon_40_d_moderate_rain);
        iconMap.put("40", R.mipmap.weather_icon_40_d_moderate_rain);
        iconMap.put("41", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("42", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("43", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("44", R.mipmap.weather_icon_40_d_moderate_snow);
    }

    public static int getIconRes(int weatherIcon, boolean isDay) {
        int iconRes;
        // Numbers below 1 or above 44 skip the lookup. In-range numbers with no entry, such as 9,
        // reach the same sun image through the null check below.
        if (weatherIcon < 1 || weatherIcon > 44) {
            return R.mipmap.weather_icon_40_d_sun;
        } else {
            String key = buildKey(weatherIcon, isDay);
            // The cast holds because every table value is an autoboxed Integer.
            Integer resId = (Integer) iconMap.get(key);
            iconRes = resId == null ? R.mipmap.weather_icon_40_d_sun : resId;
        }
        return iconRes;
    }

    /**
     * Only 7 and 11 get a night key, and only when isDay is false. Every other number uses its
     * plain key, so 33 maps to the moon image even by day.
     */
    private static String buildKey(int icon, boolean isDay) {
        String key;
        key = String.valueOf(icon);
        if ((icon == 11 && !isDay) || (icon == 7 && !isDay)) {
            // For example, (11, false) gives "11_night" and the moon-and-fog image, while (11,
            // true) gives "11" and the fog image.
            key = icon + "_night";
        }
        return key;
    }
}
