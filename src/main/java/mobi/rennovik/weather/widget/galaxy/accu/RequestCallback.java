/*
 * Receives the search service's replies for one loader and moves each weather reply onto
 * TaskScheduler by wrapping it in the matching update task, which then does the tag check and
 * state changes. The failure tasks call these same methods with null data and status 6, so service
 * failures and setup failures take one path.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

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

class RequestCallback extends ISearchCallback.Stub {
    final CityWeatherLoader owner;

    /**
     * Holds the loader whose tags and data the update tasks read and write.
     */
    RequestCallback(CityWeatherLoader loader) {
        this.owner = loader;
    }

    /**
     * Reads and changes nothing itself; all loader state is touched only inside the posted task.
     */
    @Override
    public void onHourlyWeather(RAccuHourlyParams params, List hoursList, int responseCode) throws RemoteException {
        TaskScheduler.post(new HourlyWeatherUpdate(this, params, responseCode, hoursList));
    }

    @Override
    public void onDailyWeather(RAccuDailyParams params, RAccuDailyWeather dayResponse, int responseCode) throws RemoteException {
        TaskScheduler.post(new DailyWeatherUpdate(this, params, responseCode, dayResponse));
    }

    @Override
    public void onCurrentWeather(RAccuCurrParams params, RAccuCurrentWeather currentWeather, int responseCode) throws RemoteException {
        TaskScheduler.post(new CurrentWeatherUpdate(this, params, responseCode, currentWeather));
    }

    /**
     * CityWeatherLoader requests only current, hourly and daily weather; replies of this and the
     * other kinds below are accepted and ignored.
     */
    @Override
    public void onIndices(RAccuIndicesParams params, List indices, int responseCode) throws RemoteException {
    }

    @Override
    public void onRadar(RAccuRadarParams params, RAccuRadar radarData, int responseCode) throws RemoteException {
    }

    @Override
    public void onLocation(RAccuLocationParams params, List locations, int responseCode) throws RemoteException {
    }

    @Override
    public void onTopCity(RAccuTopCityParams params, List cities, int responseCode) throws RemoteException {
    }

    @Override
    public void onSearchCity(RAccuSearchParams params, List results, int responseCode) throws RemoteException {
    }
}
