/*
 * Receives weather service callbacks and turns the current and daily results into handler messages
 * for the owning WeatherNotification: what 1 for current weather and what 2 for daily weather,
 * with the possibly null result as obj. Sending through the handler moves the work onto the
 * handler's thread, whatever thread the service calls back on. The error codes are ignored, and
 * the other callbacks do nothing.
 */
package mobi.rennovik.weather.widget.galaxy.notify;

import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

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
import base.aidl.ISearchCallback;

import java.util.List;

class ResultForwarder implements ISearchCallback {

    final WeatherNotification owner;

    ResultForwarder(WeatherNotification that) {
        owner = that;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onLocation(RAccuLocationParams mParams, List mResult, int mError) throws RemoteException {}

    @Override
    public void onTopCity(RAccuTopCityParams mParams, List mResult, int mError) throws RemoteException {}

    @Override
    public void onCurrentWeather(RAccuCurrParams mParams, RAccuCurrentWeather mResult, int mError) throws RemoteException {
        // obtainMessage sets the owner's handler as the target. onMessage then marks the current
        // result as arrived even when mResult is null, so a failed fetch still completes the pair
        // and leads to cancel.
        Message msg = owner.handler.obtainMessage();
        msg.what = 1;
        msg.obj = mResult;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onDailyWeather(RAccuDailyParams mParams, RAccuDailyWeather mResult, int mError) throws RemoteException {
        Message msg = owner.handler.obtainMessage();
        msg.what = 2;
        msg.obj = mResult;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onHourlyWeather(RAccuHourlyParams mParams, List mResult, int mError) throws RemoteException {}

    @Override
    public void onSearchCity(RAccuSearchParams mParams, List mResult, int mError) throws RemoteException {}

    @Override
    public void onIndices(RAccuIndicesParams mParams, List mResult, int mError) throws RemoteException {}

    @Override
    public void onRadar(RAccuRadarParams mParams, RAccuRadar mResult, int mError) throws RemoteException {}
}
