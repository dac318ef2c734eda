/*
 * Turns the wind unit broadcast into a WindType and passes it to the observer's current listener,
 * if there is one.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UnitChangeReceiver extends BroadcastReceiver {

    final WindUnitObserver observer;

    UnitChangeReceiver(WindUnitObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or unknown "Wind_type" extra resolves to MPerS through WindType.obtain. With
        // no listener, as after unregister, the broadcast is dropped.
        String windUnit = intent.getStringExtra("Wind_type");
        WindType windType = WindType.obtain(windUnit);
        if (observer.listener != null) {
            observer.listener.onWindUnitChanged(windType);
        }
    }
}
