/*
 * Passes search-service results for the add-city screen to the activity's handler, so the
 * activity's state changes on the handler's thread, not inside the binder call. City-search
 * results are always forwarded, whether they succeed or fail. Top-city results are forwarded only
 * when they succeed. The handler therefore sees every search answer but only usable top-city
 * lists.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.os.RemoteException;
import android.util.Log;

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

/**
 * Binder callback for the add-city screen. Only onSearchCity and onTopCity do anything; all other
 * results are dropped.
 */
class SearchCityCallback extends ISearchCallback.Stub {

    /**
     * The activity whose handler and static hot-city list receive the results this callback acts
     * on.
     */
    final AddCityActivity1 activity;

    SearchCityCallback(AddCityActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onHourlyWeather(RAccuHourlyParams rAccuHourlyParams, List rAccuHourlyWeathers, int error) throws RemoteException {

    }

    @Override
    public void onIndices(RAccuIndicesParams rAccuIndicesParams, List rAccuIndexWeathers, int error) throws RemoteException {

    }

    @Override
    public void onCurrentWeather(RAccuCurrParams rAccuCurrParams, RAccuCurrentWeather rAccuCurrentWeather, int error) throws RemoteException {

    }

    @Override
    public void onDailyWeather(RAccuDailyParams rAccuDailyParams, RAccuDailyWeather rAccuDailyWeather, int error) throws RemoteException {

    }

    @Override
    public void onSearchCity(RAccuSearchParams rAccuSearchParams, List rAccuLocations, int error) throws RemoteException {
        Log.d(AddCityActivity1.class.getSimpleName(), "onSearchCity: " + error + " " + rAccuLocations);
        // Sent even on failure as message 2. arg1 carries the error code, arg2 is 0, and obj is
        // the list as received, which may be null.
        activity.handler.sendMessage(activity.handler.obtainMessage(2, error, 0, rAccuLocations));
    }

    @Override
    public void onRadar(RAccuRadarParams rAccuRadarParams, RAccuRadar rAccuRadar, int error) throws RemoteException {

    }

    @Override
    public void onLocation(RAccuLocationParams rAccuLocationParams, List rAccuLocations, int error) throws RemoteException {

    }

    @Override
    public void onTopCity(RAccuTopCityParams rAccuTopCityParams, List rAccuLocations, int error) throws RemoteException {
        // The top cities are kept for the process, then shown on the handler's thread.
        if (error == 0 && rAccuLocations != null) {
            // HOT_CITIES is static, so the list outlives this activity. On an error or a null list
            // it keeps its earlier value and nothing is posted.
            AddCityActivity1.HOT_CITIES = rAccuLocations;
            activity.handler.post(new AddCityRefreshRunnable(activity));
        }
    }
}
