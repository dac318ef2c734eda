/*
 * Runs on the main thread with a location reply. If the reply's tag matches the manager's
 * pendingRequestTag and its first city differs from the recorded locating city, it records that
 * city's key as locatedCityKey and requests its weather. An equal city, an empty list or a null
 * first entry leads to no request.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.text.TextUtils;

import base.aidl.RAccuCity;
import base.aidl.RAccuLocationParams;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

class LocationResultTask implements Runnable {
	final AccuWeatherManager manager;
	final RAccuLocationParams params;
	final List cities;

	LocationResultTask(AccuWeatherManager manager, RAccuLocationParams params, List cities) {
		this.manager = manager;
		this.params = params;
		this.cities = cities;
	}

	@Override
	public void run() {
		// Replies to older location searches carry other tags and are ignored.
		if (TextUtils.equals(this.manager.pendingRequestTag, this.params.mRequestTag)) {
			if (this.cities != null && this.cities.size() > 0 && this.cities.get(0) != null) {
				RAccuCity city = RecentCities.getLocatingCity(this.manager.context);
				
				if (!((RAccuCity)this.cities.get(0)).equals(city)) {
					String cityKey = ((RAccuCity)this.cities.get(0)).key;
					CityWeatherLoader loader = new CityWeatherLoader((RAccuCity)this.cities.get(0), this.manager, this.manager.service);
					// Set before the request so that onWeatherLoaded sends the reply down its
					// locating-city branch.
					this.manager.locatedCityKey = cityKey;
					loader.requestWeather(true);
				}
			}
		}
	}
}
