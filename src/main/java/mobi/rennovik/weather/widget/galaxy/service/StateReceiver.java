package mobi.rennovik.weather.widget.galaxy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Device state changes start the ad service; a connectivity change also retries the refresh.
 */
class StateReceiver extends BroadcastReceiver {

    final CoreService service;

    StateReceiver(CoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            service.refresh(context);
        }
        service.startAdv(context);
    }
}
