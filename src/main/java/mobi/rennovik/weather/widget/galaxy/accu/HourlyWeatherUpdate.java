/*
 * Applies one hourly reply posted by RequestCallback. A reply whose tag differs from the loader's
 * hourlyTag is dropped; otherwise status 0 stores the list of hours, another status keeps the old
 * list, the code becomes 0 or 1, the tag is cleared and notifyIfComplete checks for the round's
 * end. A successful FetchTask reply also broadcasts action_hourly_weather_refreshed when its city
 * is the display city.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.content.Intent;
import android.text.TextUtils;

import base.aidl.RAccuCity;
import base.aidl.RAccuHourlyParams;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.broadcast.BroadcastManager;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

class HourlyWeatherUpdate implements Runnable {
    final RAccuHourlyParams params;
    final List hours;
    final RequestCallback owner;
    final int status;


    HourlyWeatherUpdate(RequestCallback callback, RAccuHourlyParams aidlParams, int responseCode, List parsedHours) {
        this.owner = callback;
        this.params = aidlParams;
        this.status = responseCode;
        this.hours = parsedHours;
    }

    @Override
    public void run() {
        if (!TextUtils.equals(this.owner.owner.hourlyTag, this.params.mRequestTag)) {
            return;
        }
        boolean isSucc = this.status == 0;
        if (isSucc) {
            owner.owner.weatherData.mRAccuHourWeathers = this.hours;
            // Only FetchTask replies, which carry requestCode 2, update the hourly timestamp in
            // WeatherCache.
            if (params.requestCode == 2) WeatherCache.saveTimestamp(params.locationKey, 2, System.currentTimeMillis());
        }

        owner.owner.state.setHoursCode(isSucc ? 0 : 1);
        owner.owner.setHourlyTag(null);
        owner.owner.notifyIfComplete();

        // Runs after notifyIfComplete, so a round report, if any, goes out before this broadcast.
        if (params.requestCode == 2 && isSucc) {
            RAccuCity city = RecentCities.getDisplayCity(App.getAppContext());
            // Matched by location key; a null display city sends nothing.
            if (city != null && params.locationKey.equals(city.key)) {

                Intent intent = new Intent("action_hourly_weather_refreshed");
                intent.putExtra("city", this.owner.owner.weatherData.mRAccuCity);
                BroadcastManager.create().send(intent);
            }
        }
    }
}
