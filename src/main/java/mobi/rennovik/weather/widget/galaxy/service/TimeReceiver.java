package mobi.rennovik.weather.widget.galaxy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each tick and screen change asks the service for a refresh, which loads only what has expired. A
 * changed time or date also redraws the notification, whose days follow the clock.
 */
class TimeReceiver extends BroadcastReceiver {

    final CoreService service;

    TimeReceiver(CoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        service.refresh(context);
        if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_DATE_CHANGED.equals(action)) {
            service.notifier.refresh();
        }
    }
}
