/*
 * Tracks binding of the search service for AccuWeatherManager. On connect it stores the service
 * interface, hands it to every CityWeatherLoader in the manager's requestsByCity map, and notifies
 * observers with action 101; on disconnect it clears the service and notifies with action 102.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import base.aidl.ISearchService;

import java.util.Iterator;
import java.util.Map;

class AccuServiceConnection implements ServiceConnection {
	final AccuWeatherManager manager;

	AccuServiceConnection(AccuWeatherManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		manager.service = ISearchService.Stub.asInterface(iBinder);
		Iterator mapIter = manager.requestsByCity.entrySet().iterator();

		while(mapIter.hasNext()) {
			Map.Entry item = (Map.Entry)mapIter.next();
			((CityWeatherLoader)item.getValue()).setService(manager.service);
		}
        // setChanged must precede notifyObservers, because Observable skips notification while its
        // changed flag is unset.
        manager.setChanged();
		manager.notifyObservers(new AccuMessage(101, null));
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		manager.service = null;
        manager.setChanged();
		manager.notifyObservers(new AccuMessage(102, null));
	}
}
