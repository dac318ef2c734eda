/*
 * Connects one ActionListener to system broadcasts through a single ActionReceiver on the
 * application context. register accepts a listener only while none is set: it builds an
 * IntentFilter from the listener's non-empty actions, stores the listener under lock and registers
 * the receiver. unregister clears the listener and unregisters the receiver. ActionReceiver and
 * DispatchTask read listener and lock, so clearing the listener stops queued background
 * dispatches. send broadcasts any non-null intent.
 */
package mobi.rennovik.weather.widget.galaxy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.App;

public class BroadcastManager {

    private Context context;
    private BroadcastReceiver receiver;
    ActionListener listener;
    /**
     * DispatchTask holds this lock while it calls handle, so unregister waits for a running
     * background dispatch to finish.
     */
    final Object lock;

    private BroadcastManager() {
        this.context = null;
        this.lock = new Object();
        this.listener = null;
        this.receiver = new ActionReceiver(this);
    }

    public static BroadcastManager create() {
        return new BroadcastManager();
    }

    /**
     * The context comes from App on first use and is cached for later calls.
     */
    private Context getContext() {
        if (this.context == null) {
            this.context = App.getAppContext();
        }
        return this.context;
    }

    public void send(Intent intent) {
        if (intent != null) {
            getContext().sendBroadcast(intent);
        }
    }

    public void register(ActionListener listener) {
        if (this.listener == null && listener != null) {
            List<String> actions = listener.getActions();
            if (actions != null && !actions.isEmpty()) {
                // Stays true unless some action is non-empty. For example, actions ["", "x"] put
                // only x in the filter and register the receiver, while [""] registers nothing and
                // leaves listener null.
                boolean empty = true;
                IntentFilter filter = new IntentFilter();
                for (String action : actions) {
                    if (!TextUtils.isEmpty(action)) {
                        filter.addAction(action);
                        empty = false;
                    }
                }
                if (!empty) {
                    synchronized (this.lock) {
                        this.listener = listener;
                    }
                    try {
                        getContext().registerReceiver(this.receiver, filter);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void unregister() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener = null;
                try {
                    getContext().unregisterReceiver(this.receiver);
                } catch (Exception e) {
                }
            }
        }
    }

    public interface ActionListener {

        boolean isForeground();

        void handle(Intent intent);

        List getActions();
    }
}
