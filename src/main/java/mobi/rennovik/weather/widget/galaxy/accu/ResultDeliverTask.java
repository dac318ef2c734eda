package mobi.rennovik.weather.widget.galaxy.accu;

/**
 * Runs on the main looper for each finished city. It selects the city if it is current, then
 * queues caching and then the countdown, in that order.
 */
class ResultDeliverTask implements Runnable {
    final WeatherLoader owner;
    final AccuWeather weather;
    final String key;
    final AllResponseCode result;
    final String cityKey;

    ResultDeliverTask(WeatherLoader loader, AccuWeather weather, String key, AllResponseCode result, String cityKey) {
        this.owner = loader;
        this.weather = weather;
        this.key = key;
        this.result = result;
        this.cityKey = cityKey;
    }

    @Override
    public void run() {
        if(this.owner.currentCity.equals(this.weather.mRAccuCity)) {
            this.owner.accuManager.selectCity(this.weather.mRAccuCity);
        }

        this.owner.postWeather(this.key, this.weather);
        this.owner.postFinish(this.cityKey);
    }
}
