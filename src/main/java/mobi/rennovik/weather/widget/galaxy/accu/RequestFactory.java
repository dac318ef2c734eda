package mobi.rennovik.weather.widget.galaxy.accu;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.CurrentWeatherRequest;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.ForecastRequest;

/**
 * Each request is one shared static instance. Every call rewires that same object, so a request
 * held from an earlier call changes city too.
 */
public class RequestFactory {
    private static CurrentWeatherRequest weatherRequest;
    private static ForecastRequest forecastRequest;

    public static CurrentWeatherRequest getWeatherRequest(String cityKey) {
        if (weatherRequest == null) {
            weatherRequest = new CurrentWeatherRequest();
            weatherRequest.setDetails(true);
            weatherRequest.setMode(1);
            weatherRequest.setLanguage(LanguageCode.getLanguageCode());
            // The tag is set only on first creation. It keeps the first city's key and time for
            // every later city.
            weatherRequest.setTag(CacheKeyBuilder.cacheKey(cityKey, 1));
        }
        weatherRequest.setLocationKey(cityKey);
        return weatherRequest;
    }

    public static ForecastRequest getForecastRequest(String cityKey) {
        if (forecastRequest == null) {
            forecastRequest = new ForecastRequest();
            forecastRequest.setDays(10);
            forecastRequest.setMetric(true);
            forecastRequest.setDetails(true);
            forecastRequest.setHourly(true);
            forecastRequest.setMode(1);
            // The language is captured once at creation and never refreshed here.
            forecastRequest.setLanguage(LanguageCode.getLanguageCode());
        }
        forecastRequest.setLocationKey(cityKey);
        return forecastRequest;
    }
}
