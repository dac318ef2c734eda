package mobi.rennovik.weather.widget.galaxy.utils;

import android.os.Handler;
import android.os.Message;

import base.aidl.RAccuCity;

/**
 * Runs queued city requests by code: 1 set locating, 2 remove, 3 add recent; other codes are
 * ignored.
 */
class CityHandler extends Handler {

	final CityUpdater owner;

	CityHandler(CityUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.setLocatingCity((RAccuCity)msg.obj);
			break;
		case 2:
			owner.removeCity((RAccuCity)msg.obj);
			break;
		case 3:
			owner.addRecentCity((RAccuCity)msg.obj);
			break;
		default:
			break;
		}
	}
}
