/*
 * Runs on the main handler for each city that the load task is about to fetch, and adds that city
 * to the weather manager.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import base.aidl.RAccuCity;

class CityUpdateTask implements Runnable {
    final WeatherLoader owner;
    final RAccuCity city;

    CityUpdateTask(WeatherLoader loader, RAccuCity city) {
        this.owner = loader;
        this.city = city;
    }

    @Override
    public void run() {
        this.owner.accuManager.addCity(this.city);
    }
}
