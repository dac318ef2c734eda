/*
 * Binds one broadcast receiver for the action "action_change_wind_unit" to a single listener.
 * register stores the listener and registers the receiver on the context, and unregister removes
 * both. Calls must alternate, starting with register, as the card views do on attach and detach,
 * since Context.unregisterReceiver throws for a receiver that is not registered.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class WindUnitObserver {

    private Context context;
    private BroadcastReceiver receiver;
    /**
     * Package-private so that UnitChangeReceiver can forward to it. It is null after unregister.
     */
    Listener listener;

    public WindUnitObserver(Context context) {
        this.context = context;
        this.receiver = new UnitChangeReceiver(this);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
        listener = null;
    }

    public void register(Listener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter("action_change_wind_unit");
        context.registerReceiver(receiver, filter);
    }

    public interface Listener {
        void onWindUnitChanged(WindType newType);
    }
}
