/*
 * Singleton that holds the app's city list and an in-memory cache of AccuWeather bundles keyed by
 * RAccuCity. It talks to the search service bound from CoreService and reports changes to
 * Observable subscribers as AccuMessage codes. connect binds the service, and
 * AccuServiceConnection then fills in service. Location replies come back through CallbackAdapter
 * to dispatchLocationResult, which posts a LocationResultTask to the main thread. Weather replies
 * reach onWeatherLoaded, which routes each one by checking, in order, pendingCityRequestTag,
 * pendingTags, pendingCity, pendingCityTags, locatedCityKey and defaultCityKey.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import base.aidl.ISearchCallback;
import base.aidl.ISearchService;
import base.aidl.RAccuCity;
import base.aidl.RAccuLocationParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.galaxy.broadcast.BroadcastManager;
import mobi.rennovik.weather.widget.galaxy.service.CoreService;
import mobi.rennovik.weather.widget.galaxy.utils.CityUpdater;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

public class AccuWeatherManager extends Observable implements Handler.Callback, 
CityWeatherLoader.WeatherCallback {
	/**
	 * Set true by requestWeatherByLocation; when recent cities already exist, a located city's
	 * weather is applied only while this is true.
	 */
	private boolean waitingForLocation;
	
	/**
	 * Key of the city whose successful current-weather replies trigger the default-city broadcast
	 * and widget update; set by addCity and when a located city is applied with no recent cities.
	 */
	private String defaultCityKey;
	private String lastRequestCityKey;
	/**
	 * Located weather held back after message 14, together with lastRequestCityKey, until
	 * applyPendingWeather applies it.
	 */
	private AccuWeather pendingWeather;
	
	private RAccuCity currentCity;
	/**
	 * Set by requestWeather; the next reply for an equal city is handled as an add-city result and
	 * clears it.
	 */
	private RAccuCity pendingCity;
	
	private CityUpdater cityUpdater;
	/**
	 * RAccuCity to AccuWeather; HashMap lookups depend on RAccuCity's equals and hashCode.
	 */
	private Map weatherByCity;
	/**
	 * RAccuCity to CityWeatherLoader; a loader is detached whenever its city is removed here.
	 */
	Map requestsByCity;
	/**
	 * Order matters: index 0 holds a locating city, and after a removal it becomes the current
	 * city.
	 */
	List cityList;
	private List pendingTags;
	List pendingCityTags;
	/**
	 * Used by getLatestWeather and by CityEventListener to choose which city to refresh.
	 */
	RAccuCity latestCity;
	
	ISearchService service;
	private ISearchCallback callback;
	ServiceConnection serviceConnection;
	Context context;
	/**
	 * Tag of the most recent location search; LocationResultTask ignores replies carrying any
	 * other tag.
	 */
	String pendingRequestTag;
	String locatedCityKey;
	/**
	 * Set by CityEventListener; onWeatherLoaded checks it before any other route.
	 */
	String pendingCityRequestTag;
	
	private Handler handler;
	private static AccuWeatherManager instance;
	private final BroadcastManager eventBus;

	public AccuWeatherManager() {
		cityUpdater = CityUpdater.getInstance();
		weatherByCity = new HashMap();
		requestsByCity = new HashMap();
		cityList = new LinkedList();
		pendingTags = new ArrayList();
		pendingCityTags = new ArrayList();
		callback = new CallbackAdapter(this);
		serviceConnection = new AccuServiceConnection(this);
		context = App.getAppContext();
		// Bound to the main looper, so posted tasks such as LocationResultTask and CityScanTask
		// run on the UI thread whichever thread posts them.
		handler = new Handler(Looper.getMainLooper(), this);
		List actions = new ArrayList();
		actions.add("action_current_city_data_changed");
		eventBus = BroadcastManager.create();
		// Refreshes the latest city's weather when "action_current_city_data_changed" is sent on
		// the bus.
		this.eventBus.register(new CityEventListener(this, actions));
	}

	public static synchronized AccuWeatherManager getInstance() {
		if (instance == null) {
			instance = new AccuWeatherManager();
		}
		return instance;
	}

	// Widened to the package so the service connection can flag changes.
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	/**
	 * Posting moves handling onto the main looper whichever thread the callback arrives on; the
	 * response code is not passed on.
	 */
	void dispatchLocationResult(RAccuLocationParams params, List cities, int code) {
		this.handler.post(new LocationResultTask(this, params, cities));
	}

	private static void broadcastRemoveCity(String cityKey) {
		Intent intent = new Intent("action_remove_city");
		intent.putExtra("city_id", cityKey);
		BroadcastManager.create().send(intent);
	}

	/**
	 * Makes the located city both current and latest, caches its weather, and places it at the
	 * front of cityList, replacing any leading LOCATING city. It then asks CityUpdater to record
	 * it as the locating city, broadcasts the default-city change and notifies observers with the
	 * given message.
	 */
	private void applyWeather(String cityKey, AccuWeather weather, AccuMessage message) {
		this.currentCity = weather.mRAccuCity;
		this.setLatestCity(weather.mRAccuCity);
		
		weatherByCity.put(weather.mRAccuCity, weather);
		insertCityFirst(weather.mRAccuCity);
		
		this.cityUpdater.requestSetLocatingCity(weather.mRAccuCity);
		
		broadcastDefaultCityChange(weather);
		
		this.setChanged();
		this.notifyObservers(message);
	}

	private void broadcastDefaultCityChange(AccuWeather weather) {
		// Sent only when both the city and its current weather are present; the city travels as
		// the "city" extra.
		if (weather != null && weather.mRAccuCity != null && weather.mRAccuCurrentWeather != null) {
			Intent intent = new Intent("action_default_city_change");
			intent.putExtra("city", weather.mRAccuCity);
			BroadcastManager.create().send(intent);
		}
	}

	/**
	 * An equal entry is replaced in place so the order is kept; otherwise the city is appended.
	 * Example: [A, B, C] updated with B' equal to B gives [A, B', C].
	 */
	private void updateCityList(RAccuCity city) {
		
		if (city != null) {
			int index = this.cityList.indexOf(city);
			if (index >= 0) {
				this.cityList.remove(index);
				this.cityList.add(index, city);
			} else {
				this.cityList.add(city);
			}
		}
	}

	private void bindCoreService() {
		Intent intent = new Intent(this.context, CoreService.class);
		intent.setAction(AppEnv.WEATHER_DATA_ACTION);
		// BIND_AUTO_CREATE starts CoreService if it is not running; the result arrives at
		// AccuServiceConnection.
		this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void insertCityFirst(RAccuCity city) {
		// Keeps at most one locating city at the front: [L, A, B] plus L2 gives [L2, A, B], and
		// [A, B] plus L2 gives [L2, A, B]. The replaced city's loader is detached and dropped.
		if (this.cityList.size() > 0 && ((RAccuCity)this.cityList.get(0)).cityType == RAccuCity.CityType.LOCATING) {
			RAccuCity removed = (RAccuCity)this.cityList.remove(0);
			
			if (removed != null && this.requestsByCity.containsKey(removed)) {
				((CityWeatherLoader)this.requestsByCity.get(removed)).detach();
				this.requestsByCity.remove(removed);
			}
		}
		
		this.cityList.add(0, city);
	}

	private static void broadcastAddCity(RAccuCity city) {
		Intent intent = new Intent("action_add_city");
		intent.putExtra("city", city);
		BroadcastManager.create().send(intent);
	}

	public AccuWeather getWeather(RAccuCity city) {
		// Returns null for a city with no cached bundle.
		return weatherByCity.containsKey(city)
				? (AccuWeather) weatherByCity.get(city)
				: null;
	}

	public void requestWeatherByLocation(float latitude, float longitude, String key) {
		String requestTag = CacheKeyBuilder.cacheKey("", 0);
		RAccuLocationParams params = new RAccuLocationParams();
		params.mRequestTag = requestTag;
		params.latitude = latitude;
		params.longitude = longitude;
		params.languageCode = LanguageCode.getLanguageCode();
		// Stored so that LocationResultTask handles only the reply to this request.
		this.pendingRequestTag = requestTag;
		this.waitingForLocation = true;

		// Any exception from the call, including the one raised while no service is bound, is
		// swallowed; pendingRequestTag and waitingForLocation stay set.
		try {
			this.service.searchByLocation(params, this.callback);
		} catch (Throwable ignored) {

		}
	}

	public void cacheWeather(String cityKey, AccuWeather weather) {
		// Keyed by the bundle's own city rather than by cityKey.
		this.weatherByCity.put(weather.mRAccuCity, weather);
	}

	@Override
	public void onWeatherLoaded(AccuWeather accuWeather, String cityKey, String requestTag, AllResponseCode responseCode) {
		
		// Parts missing from the reply are filled from the cached bundle of the same city, so a
		// reply with only current weather keeps the earlier daily and hourly data.
		AccuWeather cache = this.getWeather(accuWeather.mRAccuCity);
		
		if (null != cache) {
			if (null == accuWeather.mRAccuCurrentWeather) {
				accuWeather.mRAccuCurrentWeather = cache.mRAccuCurrentWeather;
			}
			
			if (null == accuWeather.mRAccuHourWeathers){
				accuWeather.mRAccuHourWeathers = cache.mRAccuHourWeathers;
			}
			
			if(null == accuWeather.mRAccuDailyWeather) {
				accuWeather.mRAccuDailyWeather = cache.mRAccuDailyWeather;
			}
		}
		
		// Handle pending city tag
		if (TextUtils.equals(this.pendingCityRequestTag, requestTag)) {
			// Cleared first so that only one reply is taken as this refresh; an invalid reply then
			// notifies nobody.
			this.pendingCityRequestTag = null;
			
			if (accuWeather.isDataValid()) {
				this.weatherByCity.put(accuWeather.mRAccuCity, accuWeather);
				setChanged();
				notifyObservers(new AccuMessage(60, accuWeather.mRAccuCity));
			}
			return;
		}

		// Handle pending tag
		if (pendingTags.contains(requestTag)) {
			pendingTags.remove(requestTag);
			// The bundle is cached only when hasZeroCode() holds, but message 51 with the response
			// code is sent either way.
			if (accuWeather != null && responseCode.hasZeroCode()){
				this.weatherByCity.put(accuWeather.mRAccuCity, accuWeather);
			}
			this.setChanged();
			this.notifyObservers(new AccuMessage(51, responseCode));
			// The default-city broadcast and widget update happen only when the current-weather
			// part succeeded and the reply is for the default city.
			if (responseCode.isCurrentZero() && TextUtils.equals(cityKey, defaultCityKey)){
				broadcastDefaultCityChange(getLatestWeather());
				WidgetUpdater.sendUpdate(App.getAppContext(), 0);
			}
			return;
		}

		// Handle pending city
		if (accuWeather.mRAccuCity.equals(this.pendingCity)) {
			//移除pendingCity
			this.pendingCity = null;
			//处理错误
			if (AccuWeather.checkValidation(accuWeather)) {
				// The first valid added city becomes current when none is set yet.
				if (this.currentCity == null) {
					this.setCurrentCity(accuWeather.mRAccuCity);
				}
				
				RAccuCity city = accuWeather.mRAccuCity;
				// Read before the city is handed to CityUpdater, so it reflects the recent-city
				// state before this add.
				boolean noSelectedCity = !RecentCities.hasAnyCity(this.context);
				CityUpdater.getInstance().requestAddRecentCity(city);
				this.updateCityList(city);
				this.weatherByCity.put(city, accuWeather);
				this.setChanged();
				this.notifyObservers(new AccuMessage(5));
				broadcastAddCity(city);
				
				// When no city was stored before, the new one also becomes latest and the
				// default-city change is broadcast.
				if (noSelectedCity) {
					this.setLatestCity(city);
					this.setChanged();
					this.broadcastDefaultCityChange(accuWeather);
				}
			} else {
				// An invalid reply gives message 54; pendingCity has already been cleared, so a
				// retry needs another requestWeather.
				this.setChanged();
				this.notifyObservers(new AccuMessage(54));
			}
			return;
		} else if (pendingCityTags.contains(requestTag)) {
			// Same handling as pendingTags, except that message 17 carries the city.
			pendingCityTags.remove(requestTag);
			
			if (accuWeather != null && responseCode.hasZeroCode()){
				this.weatherByCity.put(accuWeather.mRAccuCity, accuWeather);
			}
			this.setChanged();
			this.notifyObservers(new AccuMessage(17, accuWeather.mRAccuCity));
			if (responseCode.isCurrentZero() && TextUtils.equals(cityKey, defaultCityKey)){
				broadcastDefaultCityChange(getLatestWeather());
				WidgetUpdater.sendUpdate(App.getAppContext(), 0);
			}
			return;
		} else if (TextUtils.equals(this.locatedCityKey, cityKey)){ // Handle locating city tag
			if (AccuWeather.checkValidation(accuWeather)) { // 验证
				// With no recent cities, the located city becomes the default and is applied with
				// message 4. Otherwise it is acted on only while waitingForLocation holds. With no
				// recorded locating city it is applied with message 5. If the recorded locating
				// city differs, the weather is held and message 14 is sent so that observers can
				// call applyPendingWeather. A valid but unchanged city does nothing.
				if (RecentCities.getAllCities(this.context).isEmpty()) { // 选择城市为空
					this.defaultCityKey = this.locatedCityKey;
					this.applyWeather(cityKey, accuWeather, new AccuMessage(4, cityKey));
				} else if (this.waitingForLocation) {// 为地址更新
					if (RecentCities.getLocatingCity(this.context) == null) {// 未记录定位城市
						this.applyWeather(cityKey, accuWeather, new AccuMessage(5));
					} else if (RecentCities.isLocatingCityChanged(this.context, cityKey)) { // 定位城市更改
						this.lastRequestCityKey = cityKey;
						this.pendingWeather = accuWeather;
						this.setChanged();
						this.notifyObservers(new AccuMessage(14));
					}
				}
			}
			return;
		}else if(TextUtils.equals(this.defaultCityKey, cityKey)){
			// A reply for the default city is cached and reported as message 2 with its key.
			this.weatherByCity.put(accuWeather.mRAccuCity, accuWeather);
			setChanged();
			notifyObservers(new AccuMessage(2, cityKey));
			return;
		}else {
			// Any other reply is cached and reported as message 53.
			this.weatherByCity.put(accuWeather.mRAccuCity, accuWeather);
			this.setChanged();
			this.notifyObservers(new AccuMessage(53));
			return;
		}
	}

	public void connect() {
		this.bindCoreService();
	}

	/**
	 * city must be non-null because its key is read. The choice is persisted and CoreService is
	 * told before observers are notified. It is the latest city too, so share, the radar and a
	 * reopened main screen show it.
	 */
	public void setCurrentCity(RAccuCity city) {
		this.currentCity = city;
		setLatestCity(city);
		RecentCities.setCurrentCity(this.context, city.key, city.localizedName);
		CoreService.notifyCurrentCityChanged(this.context);
		this.setChanged();
		this.notifyObservers(new AccuMessage(6));
	}

	public RAccuCity getCurrentCity() {
		return this.currentCity;
	}

	public void setLatestCity(RAccuCity city) {
		this.latestCity = city;
	}

	/**
	 * Returns null when no latest city is set or its weather is not cached.
	 */
	public AccuWeather getLatestWeather() {
		return this.latestCity != null
				? (AccuWeather) this.weatherByCity.get(this.latestCity)
				: null;
	}

	public void removeCity(RAccuCity city) {
		if (city != null) {
			// LinkedList.remove(Object) removes only the first equal entry.
			cityList.remove(city);
			cityUpdater.requestRemoveCity(city);
			
			if (requestsByCity.containsKey(city)) {
				((CityWeatherLoader)requestsByCity.remove(city)).detach();
			}
			
			RAccuCity loc = RecentCities.getLocatingCity(context);
			
			// The cache entry is dropped and the removal broadcast sent unless the removed city is
			// the recorded locating city.
			if (loc == null || ! TextUtils.equals(loc.key, city.key)){
				this.weatherByCity.remove(city);
				broadcastRemoveCity(city.key);
			}
			
			// The new current city is whatever is first in the list after the removal; removing the
			// only city leaves it as it is.
			if (city.equals(currentCity) && !cityList.isEmpty()) {
				setCurrentCity((RAccuCity)cityList.get(0));
			}
			setChanged();
			// Observers get message 5 whether or not the cache entry was dropped.
			notifyObservers(new AccuMessage(5));
		}
	}

	public boolean hasCities() {
		return cityList != null && !cityList.isEmpty();
	}

	/**
	 * Returns true at the first entry equal to city and false once the iterator runs out, so an
	 * empty list gives false.
	 */
	public boolean containsCity(RAccuCity city) {
		boolean found = false;
		Iterator cityIter = cityList.iterator();

		RAccuCity listed;
		do {
			if (!cityIter.hasNext()) {
				return found;
			}

			listed = (RAccuCity)cityIter.next();
		} while (!listed.equals(city));

		found = true;
		return found;
	}

	/**
	 * A LOCATING city always becomes the default, and any other city does so only when it is the
	 * first in the list. Example: adding A to an empty list makes A default, adding B keeps A, and
	 * adding locating L makes L default.
	 */
	public void addCity(RAccuCity city) {
		cityList.add(city);
		if(city.cityType == RAccuCity.CityType.LOCATING){
			defaultCityKey = city.key;
		}else if(cityList.size() == 1){
			defaultCityKey = city.key;
		}
	}

	public boolean isServiceBound() {
		return service != null;
	}

	public ISearchService getService() {
		return service;
	}

	public void requestWeather(RAccuCity city) {
		if (city != null) {
			// Set before the request so that onWeatherLoaded recognises the reply; this loader is
			// not stored in requestsByCity.
			pendingCity = city;
			(new CityWeatherLoader(city, this, service)).requestWeather(true);
		}
	}

	public void scheduleRefresh() {
		// CityScanTask runs on the main thread after a one-second delay.
		this.handler.postDelayed(new CityScanTask(this), 1000L);
	}

	/**
	 * Applies the located city kept with message 14, as message 5 applies a first locating city.
	 */
	public void applyPendingWeather() {
		if (this.pendingWeather != null) {
			AccuWeather weather = this.pendingWeather;
			// Cleared before applying, so a second call does nothing.
			this.pendingWeather = null;
			this.applyWeather(this.lastRequestCityKey, weather, new AccuMessage(5));
		}
	}

	/**
	 * Unlike setCurrentCity, this stores nothing, does not tell CoreService and notifies no
	 * observers.
	 */
	public void selectCity(RAccuCity city) {
		this.currentCity = city;
		setLatestCity(city);
	}

	@Override
	public boolean handleMessage(Message message) {
		// Returning false lets Handler fall back to its own handleMessage; posted Runnables never
		// reach this method.
		return false;
	}

	public List getCityList() {
		// Returns the internal list itself, so changes by the caller alter the manager's state.
		return cityList;
	}
}
