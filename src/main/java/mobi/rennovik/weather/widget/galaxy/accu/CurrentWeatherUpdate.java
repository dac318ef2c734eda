/*
 * Applies one current-weather reply where TaskScheduler runs it: stores the data if the reply
 * still belongs to the loader's outstanding current request, records the code, clears the tag and
 * lets notifyIfComplete decide whether the round is over.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.text.TextUtils;

import base.aidl.RAccuCurrParams;
import base.aidl.RAccuCurrentWeather;

class CurrentWeatherUpdate implements Runnable {
    final RAccuCurrParams params;
    final RAccuCurrentWeather weather;
    final RequestCallback owner;
    final int status;

    CurrentWeatherUpdate(RequestCallback callback, RAccuCurrParams aidlParams, int errorCode, RAccuCurrentWeather aidlWeather) {
        this.owner = callback;
        this.params = aidlParams;
        this.status = errorCode;
        this.weather = aidlWeather;
    }

    @Override
    public void run() {
        // A reply whose tag no longer equals currentTag, for example one arriving after the part
        // was cleared or given a new tag, changes nothing.
        if (!TextUtils.equals(this.owner.owner.currentTag, this.params.mRequestTag)) {
            return;

        }
        // Only status 0 stores data. Any other status, including 6 from CurrentFailureTask, is
        // recorded as code 1 and keeps the previous data.
        boolean isSucc = this.status == 0;
        if (isSucc) {
            owner.owner.weatherData.mRAccuCurrentWeather = this.weather;
            // Only FetchTask sends requestCode 2, so only its replies refresh the current-weather
            // timestamp in WeatherCache.
            if (params.requestCode == 2) WeatherCache.saveTimestamp(params.locationKey, 1, System.currentTimeMillis());
        }

        owner.owner.state.setCurrentCode(isSucc ? 0 : 1);
        // The tag must be cleared before notifyIfComplete, which reports only when all three tags
        // are empty.
        owner.owner.setCurrentTag(null);
        owner.owner.notifyIfComplete();
    }
}
