/*
 * Applies one daily reply: if its tag still equals dailyTag, status 0 stores the data, the code
 * becomes 0 or 1, the tag is cleared and notifyIfComplete checks whether the round is over.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.text.TextUtils;

import base.aidl.RAccuDailyParams;
import base.aidl.RAccuDailyWeather;

class DailyWeatherUpdate implements Runnable {
    final RAccuDailyParams params;
    final RAccuDailyWeather weather;
    final RequestCallback owner;
    final int status;


    DailyWeatherUpdate(RequestCallback callback, RAccuDailyParams aidlParams, int code, RAccuDailyWeather aidlWeather) {
        this.owner = callback;
        this.params = aidlParams;
        this.status = code;
        this.weather = aidlWeather;
    }

    @Override
    public void run() {
        if (!TextUtils.equals(this.owner.owner.dailyTag, this.params.mRequestTag)) {
            return;
        }
        boolean isSucc = this.status == 0;
        if (isSucc) {
            owner.owner.weatherData.mRAccuDailyWeather = this.weather;
            // Only FetchTask replies carry requestCode 2 and refresh the daily timestamp.
            if (params.requestCode == 2) WeatherCache.saveTimestamp(params.locationKey, 3, System.currentTimeMillis());
        }
        owner.owner.state.setDaysCode(isSucc ? 0 : 1);
        owner.owner.setDailyTag(null);
        // Runs after the tag is cleared so this part counts as done.
        owner.owner.notifyIfComplete();
    }
}
