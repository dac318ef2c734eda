package mobi.rennovik.weather.widget.galaxy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import base.aidl.RAccuCity;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.accu.AccuCityStore;
import mobi.rennovik.weather.widget.galaxy.beautywidget.WidgetUpdater;

/**
 * Process-wide singleton. Its handler uses the Looper of the thread that first calls getInstance,
 * and construction throws on a thread without one.
 */
public class CityUpdater {

	private Handler handler;
	private Context context = App.getAppContext();
	private static CityUpdater instance;

	private CityUpdater() {
		handler = new CityHandler(this);
	}

	public static synchronized CityUpdater getInstance() {
		if (instance == null) {
			instance = new CityUpdater();
		}
		return instance;
	}

	/**
	 * @return the stored data of the current city, or null if none is set
	 */
	public static RAccuCity getCurrentCity() {
		RAccuCity accuCity = null;

		RAccuCity city = RecentCities
				.getCurrentCity(App.getAppContext());
		if (city != null) {
			accuCity = AccuCityStore.loadCity(city.key);
		}

		return accuCity;
	}

	/**
	 * Sets the locating city and stores its data if it is not known yet.
	 * @param city
	 */
	final void setLocatingCity(RAccuCity city) {
		if (city != null) {
			boolean hasCity = false;
			List<RAccuCity> cities = RecentCities.getAllCities(context);
			for (RAccuCity c : cities) {
				hasCity = TextUtils.equals(c.key, city.key);
				if (hasCity) {
					break;
				}
			}

			RecentCities.setLocatingCity(context, city.key, city.localizedName);
			if (!hasCity) {
				AccuCityStore.saveCity(city);
			}

			WidgetUpdater.sendUpdate(App.getAppContext(), 0);
		}
	}

	/**
	 * Removes a recent city and deletes its data unless it is the locating city.
	 * @param city
	 */
	final void removeCity(RAccuCity city) {
		RecentCities.removeRecentCity(context, city.key);

		RAccuCity locatingCity = RecentCities.getLocatingCity(context);
		if (locatingCity == null || !TextUtils.equals(locatingCity.key, city.key)) {
			AccuCityStore.deleteCity(city.key);
		}
	}

	/**
	 * Adds a recent city and stores its data unless it is the locating city.
	 * @param city
	 */
	final void addRecentCity(RAccuCity city) {
		// true means this was the first recent city stored, and only then are the widgets
		// refreshed.
		boolean first = RecentCities.addRecentCity(context, city.key, city.localizedName);

		RAccuCity locatingCity = RecentCities.getLocatingCity(context);
		if (locatingCity == null || !TextUtils.equals(locatingCity.key, city.key)) {
			AccuCityStore.saveCity(city);
		}

		if (first) {
			WidgetUpdater.sendUpdate(App.getAppContext(), 0);
		}
	}

	/**
	 * Asynchronously set the locating city
	 * @param city
	 */
	public void requestSetLocatingCity(RAccuCity city) {
		Message.obtain(handler, 1, city).sendToTarget();
	}

	/**
	 * Asynchronously remove a city
	 * @param city
	 */
	public void requestRemoveCity(RAccuCity city) {
		// Runs later on the handler's thread, so callers should not expect the change to be
		// visible on return.
		Message.obtain(handler, 2, city).sendToTarget();
	}

	/**
	 * Asynchronously add a recent city
	 * @param city
	 */
	public void requestAddRecentCity(RAccuCity city) {
		Message.obtain(handler, 3, city).sendToTarget();
	}
}
