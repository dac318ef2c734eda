/*
 * Search-service callback for the tips screen that reacts only to indices results, while every
 * other method is a no-op. An indices result, with its error code and list, is wrapped in an
 * IndicesUpdateTask and handed to TaskScheduler.post. The activity is therefore updated by that
 * task and not inside the binder call. The task reaches the activity through this callback's
 * activity field.
 */
package mobi.rennovik.weather.widget.galaxy;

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

import mobi.rennovik.weather.widget.galaxy.accu.TaskScheduler;

class TipsWeatherCallback extends ISearchCallback.Stub {

    /**
     * Read by IndicesUpdateTask as owner.activity when it shows the tips or the empty view.
     */
    final TipsActivity activity;

    TipsWeatherCallback(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHourlyWeather(RAccuHourlyParams rAccuHourlyParams, List rAccuHourlyWeathers, int error) throws RemoteException {

    }

    @Override
    public void onIndices(RAccuIndicesParams rAccuIndicesParams, final List rAccuIndexWeathers, final int error) throws RemoteException {
        // Nothing is filtered here. A failed or null result is passed along, and the task decides
        // between tips and the empty view only from the error code.
        TaskScheduler.post(new IndicesUpdateTask(this, error, rAccuIndexWeathers));
    }

    @Override
    public void onCurrentWeather(RAccuCurrParams rAccuCurrParams, RAccuCurrentWeather rAccuCurrentWeather, int error) throws RemoteException {

    }

    @Override
    public void onDailyWeather(RAccuDailyParams rAccuDailyParams, RAccuDailyWeather rAccuDailyWeather, int error) throws RemoteException {

    }

    @Override
    public void onSearchCity(RAccuSearchParams rAccuSearchParams, List rAccuLocations, int error) throws RemoteException {

    }

    @Override
    public void onRadar(RAccuRadarParams rAccuRadarParams, RAccuRadar rAccuRadar, int error) throws RemoteException {

    }

    @Override
    public void onLocation(RAccuLocationParams rAccuLocationParams, List rAccuLocations, int error) throws RemoteException {

    }

    @Override
    public void onTopCity(RAccuTopCityParams rAccuTopCityParams, List rAccuLocations, int error) throws RemoteException {

    }
}
