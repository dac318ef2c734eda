/*
 * Listens on the BroadcastManager bus for the actions given at construction; the manager registers
 * it for "action_current_city_data_changed". When that intent arrives with its "is_default_city"
 * extra true or absent, the listener starts a full fetch for the manager's latest city. The
 * returned tag goes into pendingCityRequestTag, so onWeatherLoaded treats the reply as this
 * refresh.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.content.Intent;
import android.os.RemoteException;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.broadcast.BroadcastManager;

class CityEventListener implements BroadcastManager.ActionListener {
	final AccuWeatherManager manager;
	final List actions;

	CityEventListener(AccuWeatherManager manager, List actions) {
		this.manager = manager;
		this.actions = actions;
	}

	@Override
	public List getActions() {
		return actions;
	}

	@Override
	public void handle(Intent intent) {
		if ("action_current_city_data_changed".equals(intent.getAction()) && intent.getBooleanExtra("is_default_city", true)) {
			// With no latest city or no bound service the event is dropped, not queued.
			if (manager.latestCity != null && manager.service != null) {
				CityWeatherLoader loader = new CityWeatherLoader(manager.latestCity, manager, manager.service);
				try {
					String requestTag = loader.fetchAll();
					manager.pendingCityRequestTag = requestTag;
				} catch (RemoteException e) {
					// On failure the stack trace is printed and the previous tag stays in place.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean isForeground() {
		return true;
	}
}
