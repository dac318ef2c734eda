/*
 * Wraps one BroadcastReceiver for "action_change_temp_unit", the action that
 * TemperatureFormatter.setDegreeType sends. register stores the listener and then registers the
 * receiver with the context. Each broadcast re-reads the stored unit instead of reading anything
 * from the intent.
 */
package mobi.rennovik.weather.widget.galaxy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the temperature unit changes. Unregistering a receiver that was never
 * registered makes Android throw IllegalArgumentException.
 */
public class EventHelper {

    private Context context;
    private BroadcastReceiver receiver;
    Listener listener;

    public EventHelper(Context context) {
        this.context = context;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The listener is cleared by unregister, so a broadcast that arrives late is
                // dropped here.
                if (listener != null) {
                    listener.onDegreeTypeChanged(TemperatureFormatter.getDegreeType());
                }
            }
        };
    }

    public void register(Listener listener) {
        this.listener = listener;
        context.registerReceiver(receiver, new IntentFilter("action_change_temp_unit"));
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
        listener = null;
    }

    public interface Listener {
        void onDegreeTypeChanged(DegreeType degreeType);
    }
}
