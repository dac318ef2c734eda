/*
 * Runs on the main handler with one city's result. It selects that city in the manager when it is
 * the loader's current city, then queues the weather for caching and queues the countdown.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

class ResultDeliverTask implements Runnable {
    final WeatherLoader owner;
    final AccuWeather weather;
    final String cityKey;
    final AllResponseCode result;
    final String tag;

    ResultDeliverTask(WeatherLoader loader, AccuWeather weather, String cityKey, AllResponseCode result, String tag) {
        this.owner = loader;
        this.weather = weather;
        this.cityKey = cityKey;
        this.result = result;
        this.tag = tag;
    }

    @Override
    public void run() {
        if(this.owner.currentCity.equals(this.weather.mRAccuCity)) {
            this.owner.accuManager.selectCity(this.weather.mRAccuCity);
        }

        // Both tasks go to the same handler with the cache task first, so the cache update runs
        // before the countdown that may report completion.
        this.owner.postWeather(this.cityKey, this.weather);
        this.owner.postFinish(this.tag);
    }
}
