package mobi.rennovik.weather.widget.galaxy.accu;

/**
 * Runs on the main looper and passes the fetched weather to the manager's cache under the city key
 * from the callback.
 */
class WeatherDeliverTask implements Runnable {
    final WeatherLoader owner;
    final String key;
    final AccuWeather weather;

    WeatherDeliverTask(WeatherLoader loader, String cityKey, AccuWeather weather) {
        this.owner = loader;
        this.key = cityKey;
        this.weather = weather;
    }

    @Override
    public void run() {
        this.owner.accuManager.cacheWeather(this.key, this.weather);
    }
}
