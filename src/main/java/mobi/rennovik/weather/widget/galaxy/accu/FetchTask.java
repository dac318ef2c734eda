/*
 * Sends the round's requests on the executor thread. For each of current, hourly and daily it
 * either records code 2 when neither force nor that part's expiry flag is set, or builds params
 * whose tag comes from the city key, part number and shared request time, sets the loader's part
 * tag and calls the service. A part whose setup or call throws gets a failure reply posted 1000 ms
 * later. Last, it stores and posts a timeout for the round tag, 10000 ms out.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import base.aidl.RAccuCurrParams;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuHourlyParams;

class FetchTask implements Runnable {
    final CityWeatherLoader owner;
    final boolean force;
    final boolean needCurrent;
    final long time;
    final boolean needHourly;
    final boolean needDaily;
    final String tag;

    FetchTask(CityWeatherLoader loader, boolean bForce, boolean bNeedCurrent, long requestTime, boolean bNeedHourly, boolean bNeedDaily, String requestTag) {
        this.owner = loader;
        this.force = bForce;
        this.needCurrent = bNeedCurrent;
        this.time = requestTime;
        this.needHourly = bNeedHourly;
        this.needDaily = bNeedDaily;
        this.tag = requestTag;
    }


    @Override
    public void run() {
        // Code 2 on every request sent here makes the update tasks save a cache timestamp for each
        // successful part, which fetchAll's code 1 does not.
        int requestCode = 2;
        RAccuCurrParams param = new RAccuCurrParams();
        // A skipped part gets code 2 and FetchTask sets no tag for it, so notifyIfComplete does
        // not wait on it.
        if (!this.force && !this.needCurrent) {
            this.owner.state.setCurrentCode(2);
        } else {
            try {
                param.mRequestTag = CacheKeyBuilder.cacheKey(this.owner.cityKey, 1, this.time);
                param.locationKey = this.owner.cityKey;
                param.needPhotos = false;
                param.detail = true;
                param.requestCode = requestCode;
                param.languageCode = LanguageCode.getLanguageCode();

                // The tag is set before the call, so a quick reply or the failure posted by
                // CurrentFailureTask matches it and clears it.
                this.owner.setCurrentTag(param.mRequestTag);
                this.owner.service.requestCurrentWeather(param, this.owner.listener);
            } catch (Throwable th) {
                // Any Throwable, not only a RemoteException, becomes a delayed status 6 reply
                // through the listener, and the other parts are still requested.
                TaskScheduler.postDelayed(new CurrentFailureTask(this, param), 1000);
            }
        }

        RAccuHourlyParams hourlyParam = new RAccuHourlyParams();
        if (this.force || this.needHourly) {
            try {
                hourlyParam.mRequestTag = CacheKeyBuilder.cacheKey(this.owner.cityKey, 2, this.time);
                // 24 hours here against 12 in fetchAll.
                hourlyParam.hourCount = 24;

                hourlyParam.detail = true;
                hourlyParam.metric = true;
                hourlyParam.mbIsDiskCache = true;
                hourlyParam.locationKey = this.owner.cityKey;
                hourlyParam.languageCode = LanguageCode.getLanguageCode();
                hourlyParam.requestCode = requestCode;
                this.owner.setHourlyTag(hourlyParam.mRequestTag);
                this.owner.service.requestHourlyWeather(hourlyParam, this.owner.listener);

            } catch (Throwable th2) {

                TaskScheduler.postDelayed(new HourlyFailureTask(this, hourlyParam), 1000);
            }
        } else {
            // Not requested: code 2 and no tag set.
            this.owner.state.setHoursCode(2);
        }

        RAccuDailyParams dailyParams = new RAccuDailyParams();
        if (this.force || this.needDaily) {
            try {
                dailyParams.mRequestTag = CacheKeyBuilder.cacheKey(this.owner.cityKey, 3, this.time);
                // Ten days, as in fetchAll; this path also sets metric, which fetchAll does not.
                dailyParams.dayCount = 10;

                dailyParams.locationKey = this.owner.cityKey;
                dailyParams.mbIsDiskCache = true;
                dailyParams.detail = true;
                dailyParams.requestCode = requestCode;
                dailyParams.languageCode = LanguageCode.getLanguageCode();
                dailyParams.metric = true;
                this.owner.setDailyTag(dailyParams.mRequestTag);

                this.owner.service.requestDailyWeather(dailyParams, this.owner.listener);
            } catch (Throwable th3) {

                TaskScheduler.postDelayed(new DailyFailureTask(this, dailyParams), 1000);
            }
        } else {
            this.owner.state.setDaysCode(2);
        }

        // Kept on the loader so notifyIfComplete can cancel it when its tag equals the round tag;
        // it is posted after all calls, so it covers every reply still outstanding then.
        this.owner.timeoutTask = new FetchTimeoutTask(this, this.tag);
        TaskScheduler.postDelayed(this.owner.timeoutTask, 10000);

    }
}
