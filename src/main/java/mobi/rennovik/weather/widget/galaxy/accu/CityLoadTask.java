/*
 * Loads weather for every recent city, on the background thread the loader starts. It makes the
 * first city current and prefers each city's stored copy while keeping the recent entry's city
 * type. It then posts each city to the main handler and starts one fetch per city.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.os.RemoteException;

import base.aidl.RAccuCity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

class CityLoadTask implements Runnable {
    final WeatherLoader owner;

    CityLoadTask(WeatherLoader loader) {
        this.owner = loader;
    }

    @Override
    public void run() {
        List cityList = RecentCities.getAllCities(this.owner.context);
        if(!cityList.isEmpty()) {
            this.owner.currentCity = (RAccuCity)cityList.get(0);
        }
        ArrayList cityArray = new ArrayList();
        for(int i = 0; i < cityList.size(); i++) {
            RAccuCity city = (RAccuCity)cityList.get(i);
            // A null lookup falls back to the recent-list entry, so every listed city still gets a
            // fetch.
            city = AccuCityStore.loadCity(city.key);
            RAccuCity entry = null;
            if(city == null) {
                entry = (RAccuCity)cityList.get(i);
            }else{
                entry = city;
            }
            entry.cityType = ((RAccuCity)cityList.get(i)).cityType;
            cityArray.add(entry);
        }

        // Set before any fetch starts, so each delivered result counts down from the full total;
        // with no cities the finish task fires at once on the main thread.
        this.owner.pendingCount = cityArray.size();
        if(this.owner.pendingCount == 0) {
            this.owner.mainHandler.post(new LoadFinishTask( this));
        }else{
            Iterator iterator = cityArray.iterator();
            while(iterator.hasNext()) {
                RAccuCity city = (RAccuCity)iterator.next();
                this.owner.postCity(city);
                CityWeatherLoader cityloader = new CityWeatherLoader(city, this.owner, this.owner.accuManager.getService());
                try {
                    String tag = cityloader.fetchAll();
                    this.owner.handleTag(tag);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
