/*
 * A process-wide singleton that refreshes current, hourly and daily weather for the display city
 * through the remote weather service. refreshIfNeeded sets the loading flag and runs a
 * RefreshRunnable on a shared executor. loadDefaultCity chooses between a forced fetch of all
 * three parts and fetching only the parts whose cache has expired. Each part is marked done when
 * its cache is still fresh, when its request throws, or from outside this class through the
 * package-visible flags. onAllRequestsDone waits for all three flags, then clears the loading
 * state and, if the city or weather changed, broadcasts "action_current_city_data_changed" and
 * updates the widgets.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateUtils;

import base.aidl.ISearchCallback;
import base.aidl.RAccuCity;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuHourlyParams;
import base.aidl.WeatherServiceManager;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.rennovik.weather.widget.galaxy.accu.CacheKeyBuilder;
import mobi.rennovik.weather.widget.galaxy.accu.LanguageCode;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherCache;
import mobi.rennovik.weather.widget.galaxy.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.galaxy.broadcast.BroadcastManager;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;
import mobi.rennovik.weather.widget.galaxy.utils.ExecutorHolder;
import mobi.rennovik.weather.widget.galaxy.utils.NetworkUtils;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

public class WeatherLoader {
    /**
     * Key of the last city loadDefaultCity requested; empty until then.
     */
    String locationKey = "";
    /**
     * True from refreshIfNeeded until onAllRequestsDone or an early return in loadDefaultCity
     * clears it. While it is true, further refreshes are skipped.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Per-part completion flags. The cycle ends only when all three are true, and they are then
     * reset together.
     */
    boolean hasCurrent = false;
    boolean hasHourly = false;
    boolean hasDaily = false;
    /**
     * Set outside this class. Either one makes onAllRequestsDone send the change broadcast and
     * widget update.
     */
    boolean cityChanged = false;
    boolean weatherChanged = false;
    private WeatherServiceManager weatherClient;

    /**
     * The instance is created when getInstance first touches this holder class.
     */
    private static class InstanceHolder {
        private static WeatherLoader INSTANCE = new WeatherLoader();
    }

    public static WeatherLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private WeatherLoader() {
        weatherClient = new WeatherServiceManager(App.getAppContext());
    }

    /**
     * Each params object is created once and reused. Every build overwrites its key, language and
     * request tag.
     */
    private RAccuCurrParams currentParams;
    private RAccuHourlyParams hourlyParams;
    private RAccuDailyParams dailyParams;
    private ISearchCallback callback = new WeatherCallback(this);

    /**
     * A part whose params are null is not requested. A RemoteException is logged and counts
     * that part as answered.
     */
    private void requestWeather(boolean force, String locationKey) {
        // The locals here refer to the same reused field objects. Building a params object also
        // marks a fresh part as done. If force is false and all three caches are fresh, the third
        // build completes the cycle and no request is sent.
        RAccuCurrParams currentParams = buildCurrentParams(force, locationKey);
        RAccuHourlyParams hourlyParams = buildHourlyParams(force, locationKey);
        RAccuDailyParams dailyParams = buildDailyParams(force, locationKey);
        if (currentParams != null) {
            try {
                weatherClient.getService().requestCurrentWeather(currentParams, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed call counts as answered, so the cycle can still reach
                // onAllRequestsDone.
                hasCurrent = true;
                onAllRequestsDone();
            }
        }
        if (hourlyParams != null) {
            try {
                weatherClient.getService().requestHourlyWeather(hourlyParams, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
                hasHourly = true;
                onAllRequestsDone();
            }
        }
        if (dailyParams != null) {
            try {
                weatherClient.getService().requestDailyWeather(dailyParams, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
                hasDaily = true;
                onAllRequestsDone();
            }
        }
    }

    // flag: 1 = current, 2 = hourly, 3 = daily
    private boolean isCacheExpired(String locationKey, int flag) {
        // Returns false, and marks the part done, when matchesFlag does not find this part's flag
        // among the key's expired flags. For example, if only flag 2 matches, current and daily
        // are marked done and only hourly is fetched.
        if (!WeatherCache.matchesFlag(WeatherCache.getExpiredFlags(locationKey), flag)) {
            if (flag == 1) {
                hasCurrent = true;
            } else if (flag == 2) {
                hasHourly = true;
            } else if (flag == 3) {
                hasDaily = true;
            }
            onAllRequestsDone();

            return false;
        }
        return true;
    }

    private RAccuCurrParams buildCurrentParams(boolean force, String locationKey) {
        if (!force) {
            if (!isCacheExpired(locationKey, 1)) {
                return null;
            }
        }

        // Fixed settings are applied only on first creation. The language is re-read on every
        // call, so a locale change takes effect on the next request.
        if (currentParams == null) {
            currentParams = new RAccuCurrParams();
            currentParams.detail = true;
            currentParams.requestCode = 2;
        }
        currentParams.locationKey = locationKey;
        currentParams.languageCode = LanguageCode.getLanguageCode();
        currentParams.mRequestTag = CacheKeyBuilder.cacheKey(locationKey, 1);
        return currentParams;
    }

    private RAccuDailyParams buildDailyParams(boolean force, String locationKey) {
        if (!force) {
            if (!isCacheExpired(locationKey, 3)) {
                return null;
            }
        }

        if (dailyParams == null) {
            dailyParams = new RAccuDailyParams();
            dailyParams.detail = true;
            // Daily requests ask for 10 days in metric units with disk caching. Hourly requests
            // below ask for 24 hours.
            dailyParams.dayCount = 10;
            dailyParams.metric = true;
            dailyParams.requestCode = 2;
            dailyParams.mbIsDiskCache = true;
        }
        dailyParams.locationKey = locationKey;
        dailyParams.languageCode = LanguageCode.getLanguageCode();
        dailyParams.mRequestTag = CacheKeyBuilder.cacheKey(locationKey, 3);
        return dailyParams;
    }

    private RAccuHourlyParams buildHourlyParams(boolean force, String locationKey) {
        if (!force) {
            if (!isCacheExpired(locationKey, 2)) {
                return null;
            }
        }

        if (hourlyParams == null) {
            hourlyParams = new RAccuHourlyParams();
            hourlyParams.detail = true;
            hourlyParams.hourCount = 24;
            hourlyParams.metric = true;
            hourlyParams.requestCode = 2;
            hourlyParams.mbIsDiskCache = true;
        }
        hourlyParams.locationKey = locationKey;
        hourlyParams.languageCode = LanguageCode.getLanguageCode();
        hourlyParams.mRequestTag = CacheKeyBuilder.cacheKey(locationKey, 2);
        return hourlyParams;
    }

    /**
     * Synchronized on the loader, so only one caller at a time checks and resets the flags. Only
     * the call that finds all three parts done acts.
     */
    final synchronized void onAllRequestsDone() {
        if (hasCurrent && hasHourly && hasDaily) {
            loading.set(false);
            hasCurrent = false;
            hasHourly = false;
            hasDaily = false;

            // The change flags are cleared before notifying, so the next cycle starts clean.
            if (cityChanged || weatherChanged) {
                if (cityChanged) {
                    cityChanged = false;
                }
                if (weatherChanged) {
                    weatherChanged = false;
                }

                Intent i = new Intent("action_current_city_data_changed");
                BroadcastManager.create().send(i);

                WidgetUpdater.sendUpdate(App.getAppContext(), 0);
            }
        }
    }

    /**
     * A refresh is submitted only when no load is running. Every path through loadDefaultCity
     * either returns early with loading cleared or issues requests whose completion clears it.
     */
    public void refreshIfNeeded() {
        if (!loading.get()) {
            loading.set(true);
            ExecutorHolder.getExecutor().submit(new RefreshRunnable(this));
        }
    }

    public void loadDefaultCity() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Loads run only from 06:00 up to 22:59. At 23:30 or 05:59 the method returns with loading
        // cleared.
        if (hour < 6 || hour >= 23) {
            loading.set(false);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            loading.set(false);
            return;
        }
        RAccuCity city = RecentCities.getDisplayCity(App.getAppContext());
        if (city != null && !TextUtils.isEmpty(city.key)) {
            String locationKey = city.key;
            // The default is the current time, so a missing stamp counts as today and does not
            // force a load. A stamp from an earlier day forces a full fetch and is replaced with
            // now, so later calls that day use the cache check.
            long time = PreferenceStore.getLong(App.getAppContext(), "auto_load_default_city_weather_day_first_time", System.currentTimeMillis());
            boolean force = !DateUtils.isToday(time);
            this.locationKey = locationKey;
            if (force) {
                PreferenceStore.putLong(App.getAppContext(), "auto_load_default_city_weather_day_first_time", System.currentTimeMillis());
            }
            requestWeather(force, locationKey);
        } else {
            // Without a display city that has a key, the cycle ends with nothing requested.
            loading.set(false);
        }
    }
}
