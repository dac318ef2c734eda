package mobi.rennovik.weather.widget.galaxy.utils;

import android.text.TextUtils;

public class WeatherTextFormatter {

    /**
     * "--" when there is no text, as elsewhere for missing data.
     */
    public static String format(String weatherText) {
        return TextUtils.isEmpty(weatherText) ? "--" : weatherText.trim();
    }
}
