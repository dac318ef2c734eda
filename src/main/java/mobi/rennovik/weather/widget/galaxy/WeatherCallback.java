/*
 * Collects the current, daily and hourly results for a WeatherLoader. Whatever the outcome, each
 * of these three handlers marks its part done and calls loader.onAllRequestsDone. On success it
 * also stores the current time in WeatherCache under the loader's locationKey: slot 1 for current,
 * 2 for hourly, 3 for daily. Only a current success sets cityChanged and only a daily success sets
 * weatherChanged. It implements ISearchCallback directly, not its Stub, and asBinder returns null,
 * so it has no binder of its own.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.os.IBinder;
import android.os.RemoteException;

import base.aidl.ISearchCallback;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAccuHourlyParams;
import base.aidl.RAccuIndicesParams;
import base.aidl.RAccuLocationParams;
import base.aidl.RAccuRadar;
import base.aidl.RAccuRadarParams;
import base.aidl.RAccuSearchParams;
import base.aidl.RAccuTopCityParams;

import java.util.List;

class WeatherCallback implements ISearchCallback {

    final WeatherLoader loader;

    WeatherCallback(WeatherLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCurrentWeather(RAccuCurrParams rAccuCurrParams, RAccuCurrentWeather rAccuCurrentWeather, int error) throws RemoteException {
        if (error == 0 && rAccuCurrentWeather != null) {
            loader.cityChanged = true;
            mobi.rennovik.weather.widget.galaxy.accu.WeatherCache.saveTimestamp(loader.locationKey, 1, System.currentTimeMillis());
        }
        // Set even on failure, so a failed request still counts toward completion before
        // onAllRequestsDone runs.
        loader.hasCurrent = true;
        loader.onAllRequestsDone();
    }

    @Override
    public void onDailyWeather(RAccuDailyParams rAccuDailyParams, RAccuDailyWeather rAccuDailyWeather, int error) throws RemoteException {
        if (error == 0 && rAccuDailyWeather != null) {
            loader.weatherChanged = true;
            mobi.rennovik.weather.widget.galaxy.accu.WeatherCache.saveTimestamp(loader.locationKey, 3, System.currentTimeMillis());
        }
        // As with current weather, the daily part is marked done whether or not the result was
        // usable.
        loader.hasDaily = true;
        loader.onAllRequestsDone();
    }

    @Override
    public void onSearchCity(RAccuSearchParams rAccuSearchParams, List rAccuLocations, int error) throws RemoteException {

    }

    @Override
    public void onHourlyWeather(RAccuHourlyParams rAccuHourlyParams, List rAccuHourlyWeathers, int error) throws RemoteException {
        if (error == 0 && rAccuHourlyWeathers != null) {
            mobi.rennovik.weather.widget.galaxy.accu.WeatherCache.saveTimestamp(loader.locationKey, 2, System.currentTimeMillis());
        }
        // Hourly success changes no flag on the loader, only the cached timestamp.
        loader.hasHourly = true;
        loader.onAllRequestsDone();
    }

    @Override
    public void onRadar(RAccuRadarParams rAccuRadarParams, RAccuRadar rAccuRadar, int error) throws RemoteException {

    }

    @Override
    public void onIndices(RAccuIndicesParams rAccuIndicesParams, List rAccuIndexWeathers, int error) throws RemoteException {

    }

    @Override
    public void onLocation(RAccuLocationParams rAccuLocationParams, List rAccuLocations, int error) throws RemoteException {

    }

    @Override
    public void onTopCity(RAccuTopCityParams rAccuTopCityParams, List rAccuLocations, int error) throws RemoteException {

    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
