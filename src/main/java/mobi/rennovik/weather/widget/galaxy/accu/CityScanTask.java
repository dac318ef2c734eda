/*
 * Walks the manager's city list, reusing the loader stored for each city or creating and storing
 * one. A non-forced refresh starts for each city whose cache has an expired part; its round tag
 * goes into pendingCityTags and observers get an AccuMessage with 16 and the city.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import base.aidl.RAccuCity;

import java.util.List;

class CityScanTask implements Runnable {
    final AccuWeatherManager manager;

    CityScanTask(AccuWeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (RAccuCity city : (List<RAccuCity>) this.manager.cityList) {
            CityWeatherLoader weatherLoader;
            if (this.manager.requestsByCity.containsKey(city)) {
                weatherLoader = (CityWeatherLoader) this.manager.requestsByCity.get(city);
            } else {
                weatherLoader = new CityWeatherLoader(city, this.manager, this.manager.service);
                this.manager.requestsByCity.put(city, weatherLoader);
            }
            // A loader with all three parts outstanding is left alone; one with only some parts
            // outstanding can be refreshed again.
            if (!weatherLoader.isAllPending() && weatherLoader.needsRefresh()) {
                String tag = weatherLoader.refreshWeather();
                this.manager.pendingCityTags.add(tag);
                this.manager.setChanged();
                this.manager.notifyObservers(new AccuMessage(16, city));
            }
        }
    }
}
