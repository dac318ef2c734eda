/*
 * Binder callback that the manager passes with its search requests. Only onLocation does any work:
 * it forwards the location reply to AccuWeatherManager.dispatchLocationResult, which posts it to
 * the main thread. Every other result type (current, daily, hourly, indices, radar, city search
 * and top cities) is received and dropped. Extending ISearchCallback.Stub is what lets the service
 * call back through the binder.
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

class CallbackAdapter extends ISearchCallback.Stub {

	final AccuWeatherManager manager;

	CallbackAdapter(AccuWeatherManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCurrentWeather(RAccuCurrParams params, RAccuCurrentWeather weather, int code) throws RemoteException {

	}

	@Override
	public void onDailyWeather(RAccuDailyParams params, RAccuDailyWeather weather, int code) throws RemoteException {

	}

	@Override
	public void onHourlyWeather(RAccuHourlyParams params, List weathers, int code) throws RemoteException {

	}

	@Override
	public void onIndices(RAccuIndicesParams params, List indices, int code) throws RemoteException {

	}

	@Override
	public void onLocation(RAccuLocationParams params, List cities, int code) throws RemoteException {

		// Forwarding is the only work done here; the manager receives the code but does not use
		// it.
		this.manager.dispatchLocationResult(params, cities, code);
	}

	@Override
	public void onRadar(RAccuRadarParams params, RAccuRadar radar, int code) throws RemoteException {

	}

	@Override
	public void onSearchCity(RAccuSearchParams params, List cities, int code) throws RemoteException {

	}

	@Override
	public void onTopCity(RAccuTopCityParams params, List cities, int code) throws RemoteException {

	}
}
