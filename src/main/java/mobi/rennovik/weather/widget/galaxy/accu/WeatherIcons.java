/*
 * Maps numeric weather codes to drawable resources in two sizes, 48 and 56, and keeps a separate
 * table of int values per code. The static block fills all three maps once at class load, and no
 * method here writes to them afterwards. getIcon48 and getIcon56 turn a code and a day flag into a
 * string key through keyFor, look it up in their map and fall back to the sun icon of that size
 * for codes outside 1 to 44 or without an entry.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import java.util.HashMap;

import mobi.rennovik.weather.widget.galaxy.R;

public class WeatherIcons {
    /**
     * String key to boxed resource id for size 48; keys are code numbers plus "7_night" and
     * "11_night" for the night variants.
     */
    private static HashMap icons48=new HashMap();
    /**
     * Same keys as icons48, pointing at the size 56 resources; filled in the static block.
     */
    private static HashMap icons56;
    /**
     * String code keys to int values; several codes share one value, for example 1, 2 and 4.
     */
    private static android.support.v4.util.ArrayMap colorsByCode;

    static {
        // Several codes share one icon: 1, 2 and 4 map to the sun icon, and 3, 6 and 7 to the
        // sunny-cloudy one.
        icons48.put("1", Integer.valueOf(R.mipmap.weather_icon_48_d_sun));
        icons48.put("2", Integer.valueOf(R.mipmap.weather_icon_48_d_sun));
        icons48.put("3", Integer.valueOf(R.mipmap.weather_icon_48_d_sunny_cloudy));
        icons48.put("4", Integer.valueOf(R.mipmap.weather_icon_48_d_sun));
        icons48.put("5", Integer.valueOf(R.mipmap.weather_icon_48_d_haze));
        icons48.put("6", Integer.valueOf(R.mipmap.weather_icon_48_d_sunny_cloudy));
        icons48.put("7", Integer.valueOf(R.mipmap.weather_icon_48_d_sunny_cloudy));
        // Night key for code 7; keyFor builds it when the day flag is false.
        icons48.put("7_night", Integer.valueOf(R.mipmap.weather_icon_48_n_moon_cloudy));
        icons48.put("8", Integer.valueOf(R.mipmap.weather_icon_48_d_cloud));
        // Codes 9 and 10 have no entry, so getIcon48 falls back to the default sun icon for them.
        icons48.put("11", Integer.valueOf(R.mipmap.weather_icon_48_d_fog));
        icons48.put("11_night", Integer.valueOf(R.mipmap.weather_icon_48_n_moon_fog));
        icons48.put("12", Integer.valueOf(R.mipmap.weather_icon_48_d_rainstorm));
        icons48.put("13", Integer.valueOf(R.mipmap.weather_icon_48_d_moderate_rain));
        icons48.put("14", Integer.valueOf(R.mipmap.weather_icon_48_d_moderate_rain));
        icons48.put("15", Integer.valueOf(R.mipmap.weather_icon_48_d_thunder));
        icons48.put("16", Integer.valueOf(R.mipmap.weather_icon_48_d_thunder));
        icons48.put("17", Integer.valueOf(R.mipmap.weather_icon_48_d_thunder));
        icons48.put("18", Integer.valueOf(R.mipmap.weather_icon_48_d_rain));
        icons48.put("19", Integer.valueOf(R.mipmap.weather_icon_48_d_snow));
        icons48.put("20", Integer.valueOf(R.mipmap.weather_icon_48_d_snow));
        icons48.put("21", Integer.valueOf(R.mipmap.weather_icon_48_d_snow));
        icons48.put("22", Integer.valueOf(R.mipmap.weather_icon_48_d_snow));
        icons48.put("23", Integer.valueOf(R.mipmap.weather_icon_48_d_moderate_snow));
        icons48.put("24", Integer.valueOf(R.mipmap.weather_icon_48_d_hail));
        icons48.put("25", Integer.valueOf(R.mipmap.weather_icon_48_d_rain));
        icons48.put("26", Integer.valueOf(R.mipmap.weather_icon_48_d_hail));
        // Codes 27 and 28 have no entry either and also get the default.
        icons48.put("29", Integer.valueOf(R.mipmap.weather_icon_48_d_snow));
        icons48.put("30", Integer.valueOf(R.mipmap.weather_icon_48_d_hot_temp));
        icons48.put("31", Integer.valueOf(R.mipmap.weather_icon_48_d_cold_temp));
        icons48.put("32", Integer.valueOf(R.mipmap.weather_icon_48_d_wind));
        // Codes 33, 34 and 36 share the moon icon; 35 and 38 share the moon-cloudy one.
        icons48.put("33", Integer.valueOf(R.mipmap.weather_icon_48_n_moon));
        icons48.put("34", Integer.valueOf(R.mipmap.weather_icon_48_n_moon));
        icons48.put("35", Integer.valueOf(R.mipmap.weather_icon_48_n_moon_cloudy));
        icons48.put("36", Integer.valueOf(R.mipmap.weather_icon_48_n_moon));
        // Code 37 reuses the day haze icon of code 5.
        icons48.put("37", Integer.valueOf(R.mipmap.weather_icon_48_d_haze));
        icons48.put("38", Integer.valueOf(R.mipmap.weather_icon_48_n_moon_cloudy));
        icons48.put("39", Integer.valueOf(R.mipmap.weather_icon_48_d_moderate_rain));
        icons48.put("40", Integer.valueOf(R.mipmap.weather_icon_48_d_moderate_rain));
        icons48.put("41", Integer.valueOf(R.mipmap.weather_icon_48_d_thunder));
        icons48.put("42", Integer.valueOf(R.mipmap.weather_icon_48_d_thunder));
        icons48.put("43", Integer.valueOf(R.mipmap.weather_icon_48_d_snow));
        icons48.put("44", Integer.valueOf(R.mipmap.weather_icon_48_d_moderate_snow));
        // Filled with the same keys as icons48, so both sizes resolve a code the same way.
        icons56 = new HashMap();
        icons56.put("1", Integer.valueOf(R.mipmap.weather_icon_56_d_sun));
        icons56.put("2", Integer.valueOf(R.mipmap.weather_icon_56_d_sun));
        icons56.put("3", Integer.valueOf(R.mipmap.weather_icon_56_d_sunny_cloudy));
        icons56.put("4", Integer.valueOf(R.mipmap.weather_icon_56_d_sun));
        icons56.put("5", Integer.valueOf(R.mipmap.weather_icon_56_d_haze));
        icons56.put("6", Integer.valueOf(R.mipmap.weather_icon_56_d_sunny_cloudy));
        icons56.put("7", Integer.valueOf(R.mipmap.weather_icon_56_d_sunny_cloudy));
        icons56.put("7_night", Integer.valueOf(R.mipmap.weather_icon_56_n_moon_cloudy));
        icons56.put("8", Integer.valueOf(R.mipmap.weather_icon_56_d_cloud));
        icons56.put("11", Integer.valueOf(R.mipmap.weather_icon_56_d_fog));
        icons56.put("11_night", Integer.valueOf(R.mipmap.weather_icon_56_n_moon_fog));
        icons56.put("12", Integer.valueOf(R.mipmap.weather_icon_56_d_rainstorm));
        icons56.put("13", Integer.valueOf(R.mipmap.weather_icon_56_d_moderate_rain));
        icons56.put("14", Integer.valueOf(R.mipmap.weather_icon_56_d_moderate_rain));
        icons56.put("15", Integer.valueOf(R.mipmap.weather_icon_56_d_thunder));
        icons56.put("16", Integer.valueOf(R.mipmap.weather_icon_56_d_thunder));
        icons56.put("17", Integer.valueOf(R.mipmap.weather_icon_56_d_thunder));
        icons56.put("18", Integer.valueOf(R.mipmap.weather_icon_56_d_rain));
        icons56.put("19", Integer.valueOf(R.mipmap.weather_icon_56_d_snow));
        icons56.put("20", Integer.valueOf(R.mipmap.weather_icon_56_d_snow));
        icons56.put("21", Integer.valueOf(R.mipmap.weather_icon_56_d_snow));
        icons56.put("22", Integer.valueOf(R.mipmap.weather_icon_56_d_snow));
        icons56.put("23", Integer.valueOf(R.mipmap.weather_icon_56_d_moderate_snow));
        icons56.put("24", Integer.valueOf(R.mipmap.weather_icon_56_d_hail));
        icons56.put("25", Integer.valueOf(R.mipmap.weather_icon_56_d_rain));
        icons56.put("26", Integer.valueOf(R.mipmap.weather_icon_56_d_hail));
        icons56.put("29", Integer.valueOf(R.mipmap.weather_icon_56_d_snow));
        icons56.put("30", Integer.valueOf(R.mipmap.weather_icon_56_d_hot_temp));
        icons56.put("31", Integer.valueOf(R.mipmap.weather_icon_56_d_cold_temp));
        icons56.put("32", Integer.valueOf(R.mipmap.weather_icon_56_d_wind));
        icons56.put("33", Integer.valueOf(R.mipmap.weather_icon_56_n_moon));
        icons56.put("34", Integer.valueOf(R.mipmap.weather_icon_56_n_moon));
        icons56.put("35", Integer.valueOf(R.mipmap.weather_icon_56_n_moon_cloudy));
        icons56.put("36", Integer.valueOf(R.mipmap.weather_icon_56_n_moon));
        icons56.put("37", Integer.valueOf(R.mipmap.weather_icon_56_d_haze));
        icons56.put("38", Integer.valueOf(R.mipmap.weather_icon_56_n_moon_cloudy));
        icons56.put("39", Integer.valueOf(R.mipmap.weather_icon_56_d_moderate_rain));
        icons56.put("40", Integer.valueOf(R.mipmap.weather_icon_56_d_moderate_rain));
        icons56.put("41", Integer.valueOf(R.mipmap.weather_icon_56_d_thunder));
        icons56.put("42", Integer.valueOf(R.mipmap.weather_icon_56_d_thunder));
        icons56.put("43", Integer.valueOf(R.mipmap.weather_icon_56_d_snow));
        icons56.put("44", Integer.valueOf(R.mipmap.weather_icon_56_d_moderate_snow));
        // Support-library ArrayMap keyed by code strings, with a key set of its own.
        colorsByCode = new android.support.v4.util.ArrayMap();
        colorsByCode.put("1", Integer.valueOf(-12859148));
        colorsByCode.put("2", Integer.valueOf(-12859148));
        colorsByCode.put("3", Integer.valueOf(-16726600));
        colorsByCode.put("4", Integer.valueOf(-12859148));
        colorsByCode.put("5", Integer.valueOf(-5394750));
        colorsByCode.put("6", Integer.valueOf(-16726600));
        colorsByCode.put("7", Integer.valueOf(-16726600));
        colorsByCode.put("8", Integer.valueOf(-13018502));
        colorsByCode.put("11", Integer.valueOf(-7293186));
        colorsByCode.put("12", Integer.valueOf(-11964428));
        colorsByCode.put("13", Integer.valueOf(-11964428));
        colorsByCode.put("14", Integer.valueOf(-11964428));
        colorsByCode.put("15", Integer.valueOf(-10323279));
        colorsByCode.put("16", Integer.valueOf(-10323279));
        colorsByCode.put("17", Integer.valueOf(-10323279));
        colorsByCode.put("18", Integer.valueOf(-11964428));
        colorsByCode.put("19", Integer.valueOf(-16756068));
        colorsByCode.put("20", Integer.valueOf(-16756068));
        colorsByCode.put("21", Integer.valueOf(-16756068));
        colorsByCode.put("22", Integer.valueOf(-16756068));
        colorsByCode.put("23", Integer.valueOf(-16756068));
        colorsByCode.put("24", Integer.valueOf(-11964428));
        colorsByCode.put("25", Integer.valueOf(-11964428));
        colorsByCode.put("26", Integer.valueOf(-11964428));
        colorsByCode.put("29", Integer.valueOf(-16756068));
        colorsByCode.put("30", Integer.valueOf(-22272));
        colorsByCode.put("31", Integer.valueOf(-16378832));
        colorsByCode.put("32", Integer.valueOf(-16664594));
        colorsByCode.put("32_night", Integer.valueOf(-14670789));
        colorsByCode.put("33", Integer.valueOf(-14670789));
        colorsByCode.put("34", Integer.valueOf(-14670789));
        colorsByCode.put("35", Integer.valueOf(-16726600));
        colorsByCode.put("36", Integer.valueOf(-16774894));
        colorsByCode.put("37", Integer.valueOf(-5394750));
        colorsByCode.put("38", Integer.valueOf(-16726600));
        colorsByCode.put("39", Integer.valueOf(-11964428));
        colorsByCode.put("40", Integer.valueOf(-11964428));
        colorsByCode.put("41", Integer.valueOf(-10323279));
        colorsByCode.put("42", Integer.valueOf(-10323279));
        colorsByCode.put("43", Integer.valueOf(-16756068));
        colorsByCode.put("44", Integer.valueOf(-16756068));
    }

    /**
     * Resource id getIcon48 returns for any code it cannot map.
     */
    public static int getDefaultIcon48() {
        return R.mipmap.weather_icon_48_d_sun;
    }

    /**
     * Example: getIcon48(7, false) builds "7_night" and returns weather_icon_48_n_moon_cloudy;
     * getIcon48(7, true) uses "7" and returns the sunny-cloudy icon; getIcon48(50, true) returns
     * the sun icon at once.
     */
    public static int getIcon48(int iconCode, boolean isSunRise) {
        Object icon;
        // The range check returns the sun icon before any lookup, so 0, negatives and codes above
        // 44 never reach the map.
        if (iconCode < 1 || iconCode > 44) {
            return R.mipmap.weather_icon_48_d_sun;
        }

        String iconCodeKey = keyFor(iconCode, isSunRise);
        icon = icons48.get(iconCodeKey);

        // HashMap.get gives null for a missing key such as "9"; replacing it with the default
        // keeps the Integer cast below from unboxing null.
        if (icon == null) {
            icon = Integer.valueOf(getDefaultIcon48());
        }
        return (Integer) icon;
    }

    /**
     * Resource id for codes getIcon56 cannot map; getIcon56 uses the same resource directly
     * instead of calling this.
     */
    public static int getDefaultIcon56() {
        return R.mipmap.weather_icon_56_d_sun;
    }

    /**
     * Same lookup as getIcon48 against icons56. Example: getIcon56(11, false) uses key "11_night"
     * and returns weather_icon_56_n_moon_fog, while getIcon56(11, true) returns
     * weather_icon_56_d_fog.
     */
    public static int getIcon56(int iconCode, boolean isSunRise) {
        Object icon;
        if (iconCode < 1 || iconCode > 44) {
            return R.mipmap.weather_icon_56_d_sun;
        }
        String iconCodeKey = keyFor(iconCode, isSunRise);
        icon = icons56.get(iconCodeKey);

        // Guards the Integer cast against a null lookup; the fallback equals getDefaultIcon56.
        if (icon == null) {
            icon = Integer.valueOf(R.mipmap.weather_icon_56_d_sun);
        }
        return (Integer) icon;
    }

    // codes 7 and 11 have separate night icons
    private static String keyFor(int iconCode, boolean isSunRise) {
        String iconCodeKey = String.valueOf(iconCode);
        // && binds tighter than ||, so this reads as (11 and night) or (7 and night).
        return iconCode == 11 && !isSunRise || iconCode == 7 && !isSunRise ? iconCode + "_night" : iconCodeKey;
    }
}
