/*
 * Fetches current, hourly and daily weather for one city through the search service and reports
 * the set to one callback. requestWeather checks which parts WeatherCache marks expired, then
 * either hands a FetchTask to the executor or posts CallbackNotifier to report the kept data. Each
 * requested part gets a tag field set before its call; the update posted for a reply stores data
 * only if its tag still matches, then clears the tag. After each update, notifyIfComplete reports
 * once all three tags are empty, cancels the matching timeout and clears combinedTag.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.os.RemoteException;
import android.text.TextUtils;

import base.aidl.ISearchCallback;
import base.aidl.ISearchService;
import base.aidl.RAccuCity;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuHourlyParams;

import mobi.rennovik.weather.widget.galaxy.utils.ExecutorHolder;

public class CityWeatherLoader {

    /**
     * Location key of the city, used in every request and in WeatherCache lookups.
     */
    String cityKey;
    /**
     * Tags of the outstanding current, hourly and daily requests: a non-empty tag means that part
     * is still awaited, and null or empty means done or not requested.
     */
    String currentTag;
    String hourlyTag;
    String dailyTag;
    /**
     * Per-part codes for the round: 0 stored, 1 failed, 2 not fetched, as the update tasks,
     * FetchTask and CallbackNotifier set them.
     */
    AllResponseCode state;
    /**
     * Keeps the latest successful data per part; a failed part keeps what was stored before, so
     * the callback can get a mix of fresh and older parts.
     */
    AccuWeather weatherData = new AccuWeather();
    /**
     * Tag of the whole round, returned to the caller and passed to the callback; notifyIfComplete
     * clears it after reporting.
     */
    String combinedTag;
    /**
     * Set by FetchTask after it issues its requests; notifyIfComplete cancels it only when its tag
     * equals combinedTag.
     */
    TimeoutTask timeoutTask;
    WeatherCallback callback;
    ISearchService service;
    /**
     * Created once per loader and passed with every request; detach sets it to null.
     */
    ISearchCallback listener;

    /**
     * FetchTask stores a FetchTimeoutTask in this slot as the 10 s timeout. tag is the combined
     * tag of its round, and run does nothing at this level.
     */
    static class TimeoutTask implements Runnable {

        protected String tag;

        public TimeoutTask(String tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
        }

    }

    /**
     * Receives the data, city key, round tag and per-part codes when a round ends.
     */
    public interface WeatherCallback {
        void onWeatherLoaded(AccuWeather weather, String cityKey, String tag, AllResponseCode state);
    }

    /**
     * city must be non-null because its key is read at once; the state object is made once here
     * and reused by every round.
     */
    public CityWeatherLoader(RAccuCity city, WeatherCallback callback, ISearchService service) {
        this.cityKey = city.key;
        this.weatherData.mRAccuCity = city;
        this.callback = callback;
        this.service = service;
        this.state = new AllResponseCode(city);
        this.listener = new RequestCallback(this);
    }

    synchronized void setCurrentTag(String tag) {
        this.currentTag = tag;
    }

    final synchronized void setHourlyTag(String tag) {
        this.hourlyTag = tag;
    }

    final synchronized void setDailyTag(String tag) {
        this.dailyTag = tag;
    }

    final synchronized void setCombinedTag(String tag) {
        this.combinedTag = tag;
    }

    private boolean isSet(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Called after each part's update clears its tag. Example: with hourly and daily already
     * cleared, the current reply clears currentTag, all three are empty and the callback fires
     * once; an update that leaves another tag set returns with no effect.
     */
    final synchronized void notifyIfComplete() {
        if (!isSet(currentTag) && !isSet(hourlyTag) && !isSet(dailyTag)) {
            String tag = combinedTag;
            // Cancelling only on a matching tag leaves a timeout from another round in place.
            if (timeoutTask != null && TextUtils.equals(timeoutTask.tag, tag)) {
                TaskScheduler.cancel(timeoutTask);
            }
            if (callback != null) {
                callback.onWeatherLoaded(weatherData, cityKey, tag, state);
            }
            // Clearing the round tag marks the round as reported.
            setCombinedTag(null);
        }
    }

    /**
     * Returns the round tag. force requests all three parts even if none has expired; otherwise
     * only expired parts are requested, and with none expired no request is made.
     */
    public String requestWeather(boolean force) {
        // Part numbers 1, 2 and 3 stand for current, hourly and daily, the same numbering as
        // isPartPending, the request tags and saveTimestamp.
        int flags = WeatherCache.getExpiredFlags(cityKey);
        boolean expiredCurr = WeatherCache.matchesFlag(flags, 1);
        boolean expiredHour = WeatherCache.matchesFlag(flags, 2);
        boolean expiredDay = WeatherCache.matchesFlag(flags, 3);
        boolean anyExpired = expiredCurr || expiredHour || expiredDay;

        // One timestamp feeds the round tag and, through FetchTask, every part tag of this round.
        long requestTime = System.currentTimeMillis();
        String combinedCacheKey = CacheKeyBuilder.cacheKey(cityKey, -1, requestTime);
        setCombinedTag(combinedCacheKey);

        // Reset before any work is scheduled, because both FetchTask and CallbackNotifier write
        // codes into this same state.
        state.reset();
        state.setAllTag(combinedCacheKey);

        if (force || anyExpired) {
            // The requests are issued on the executor thread, not on the caller's.
            ExecutorHolder.getExecutor().execute(new FetchTask(this, force, expiredCurr, requestTime, expiredHour, expiredDay, combinedCacheKey));
            combinedCacheKey = combinedTag;
        } else {
            // Nothing to fetch: CallbackNotifier reports the kept data after 1000 ms instead of
            // synchronously.
            TaskScheduler.postDelayed(new CallbackNotifier(this), 1000);
        }

        return combinedCacheKey;
    }

    public void detach() {
        this.callback = null;
        this.listener = null;
    }

    public void setService(ISearchService service) {
        this.service = service;
    }

    /**
     * Type 1, 2 or 3 selects current, hourly or daily; any other value gives false.
     */
    public synchronized boolean isPartPending(int type) {
        switch (type) {
            case 1:
                return isSet(currentTag);
            case 2:
                return isSet(hourlyTag);
            case 3:
                return isSet(dailyTag);
            default:
                return false;
        }
    }

    /**
     * True only while all three parts are outstanding; one finished part makes it false.
     */
    public synchronized boolean isAllPending() {
        return isPartPending(1) && isPartPending(2) && isPartPending(3);
    }

    public String refreshWeather() {
        return requestWeather(false);
    }

    /**
     * Same expiry test requestWeather uses to decide whether to fetch; true if any part is
     * expired.
     */
    public boolean needsRefresh() {
        int flags = WeatherCache.getExpiredFlags(cityKey);
        boolean expiredCurr = WeatherCache.matchesFlag(flags, 1);
        boolean expiredHour = WeatherCache.matchesFlag(flags, 2);
        boolean expiredDay = WeatherCache.matchesFlag(flags, 3);
        return expiredCurr || expiredHour || expiredDay;
    }

    /**
     * Requests all three parts without checking expiry and returns the round tag. requestCode 1
     * means the update tasks save no cache timestamp for these replies, and no timeout is posted,
     * so the round ends only when all three replies have cleared their tags.
     */
    public String fetchAll() throws RemoteException {
        long timestamp = System.currentTimeMillis();
        String allTag = CacheKeyBuilder.cacheKey(cityKey, -1, timestamp);
        String currTag = CacheKeyBuilder.cacheKey(cityKey, 1, timestamp);
        String dailyCacheTag = CacheKeyBuilder.cacheKey(cityKey, 3, timestamp);
        String hourlyCacheTag = CacheKeyBuilder.cacheKey(cityKey, 2, timestamp);
        // All tags are set before the first request so an immediate reply finds its tag in place.
        setCombinedTag(allTag);
        setHourlyTag(hourlyCacheTag);
        setDailyTag(dailyCacheTag);
        setCurrentTag(currTag);

        RAccuCurrParams currentParams = new RAccuCurrParams();
        currentParams.mRequestTag = currTag;
        currentParams.locationKey = cityKey;
        currentParams.needPhotos = false;
        currentParams.detail = true;
        currentParams.requestCode = 1;
        currentParams.languageCode = LanguageCode.getLanguageCode();

        // A RemoteException from any call leaves the method, so later requests here are not sent.
        service.requestCurrentWeather(currentParams, this.listener);

        RAccuHourlyParams hourlyParams = new RAccuHourlyParams();
        hourlyParams.mRequestTag = hourlyCacheTag;
        // 12 hours here, while FetchTask asks for 24.
        hourlyParams.hourCount = 12;
        hourlyParams.detail = true;
        hourlyParams.mbIsDiskCache = true;
        hourlyParams.locationKey = cityKey;
        hourlyParams.requestCode = 1;
        hourlyParams.languageCode = LanguageCode.getLanguageCode();

        service.requestHourlyWeather(hourlyParams, this.listener);

        RAccuDailyParams dailyParams = new RAccuDailyParams();
        dailyParams.mRequestTag = dailyCacheTag;
        dailyParams.dayCount = 10;
        dailyParams.locationKey = cityKey;
        dailyParams.mbIsDiskCache = true;
        dailyParams.detail = true;
        dailyParams.requestCode = 1;
        dailyParams.languageCode = LanguageCode.getLanguageCode();

        service.requestDailyWeather(dailyParams, this.listener);

        return allTag;
    }
}
