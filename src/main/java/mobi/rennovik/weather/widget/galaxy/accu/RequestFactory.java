/*
 * Hands out request parameters for a city's current conditions and for its daily forecast, reusing
 * one object per request kind.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.CurrentConditionsParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.DailyForecastParams;

/**
 * Each request is one shared static instance. Every call rewires that same object, city and tag
 * included, so a request held from an earlier call changes city too.
 */
public class RequestFactory {
    private static CurrentConditionsParams weatherRequest;
    private static DailyForecastParams forecastRequest;

    public static CurrentConditionsParams getWeatherRequest(String cityKey) {
        // The fixed settings, language included, are set only when the object is first built, so
        // later calls keep the first language code.
        if (weatherRequest == null) {
            weatherRequest = new CurrentConditionsParams();
            weatherRequest.setDetails(true);
            weatherRequest.setMode(1);
            weatherRequest.setLanguage(LanguageCode.getLanguageCode());
        }
        // Each call makes a fresh tag from the city key, type 1 and the current time, such as
        // "K:current:" followed by milliseconds, and then the city key is set on the same object.
        weatherRequest.setTag(CacheKeyBuilder.cacheKey(cityKey, 1));
        weatherRequest.setLocationKey(cityKey);
        return weatherRequest;
    }

    public static DailyForecastParams getForecastRequest(String cityKey) {
        if (forecastRequest == null) {
            forecastRequest = new DailyForecastParams();
            // Asks for ten days of metric, detailed data; only the location key changes between
            // calls.
            forecastRequest.setDayCount(10);
            forecastRequest.setMetric(true);
            forecastRequest.setDetails(true);
            forecastRequest.setMode(1);
            forecastRequest.setLanguage(LanguageCode.getLanguageCode());
        }
        forecastRequest.setLocationKey(cityKey);
        return forecastRequest;
    }
}
