package mobi.rennovik.weather.widget.galaxy.accu;

import base.aidl.RAccuCity;

import java.util.List;

/**
 * For every city in the manager's list, reuses the loader kept in requestsByCity or creates one.
 * It then starts a refresh when WeatherCache flags the city.
 */
class CityScanTask implements Runnable {
    final AccuWeatherManager loader;

    CityScanTask(AccuWeatherManager manager) {
        this.loader = manager;
    }

    @Override
    public void run() {
        for (RAccuCity city : (List<RAccuCity>) this.loader.cityList) {
            CityWeatherLoader weatherLoader;
            if (this.loader.requestsByCity.containsKey(city)) {
                weatherLoader = (CityWeatherLoader) this.loader.requestsByCity.get(city);
            } else {
                weatherLoader = new CityWeatherLoader(city, this.loader, this.loader.service);
                this.loader.requestsByCity.put(city, weatherLoader);
            }
            // Cities whose three part tags are all still set are skipped, so a round still waiting
            // on all its requests is not restarted.
            if (!weatherLoader.isAllPending() && weatherLoader.needsRefresh()) {
                String tag = weatherLoader.refreshWeather();
                this.loader.pendingCityTags.add(tag);
                // setChanged comes first so the notifyObservers call below is delivered.
                this.loader.setChanged();
                this.loader.notifyObservers(new AccuMessage(16, city));
            }
        }
    }
}
