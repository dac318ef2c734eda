package mobi.rennovik.weather.widget.galaxy.utils;

/**
 * Weather icon codes 1 to 44, grouped as WeatherIcons colours them.
 */
public class WeatherCodeUtils {

    /**
     * Showers, thunderstorms, rain, ice, sleet and freezing rain.
     */
    public static boolean isRainy(int code) {
        return (code >= 12 && code <= 18) || (code >= 24 && code <= 26) || (code >= 39 && code <= 42);
    }

    /**
     * Flurries, snow, and rain and snow.
     */
    public static boolean isSnowy(int code) {
        return (code >= 19 && code <= 23) || code == 29 || code == 43 || code == 44;
    }
}
