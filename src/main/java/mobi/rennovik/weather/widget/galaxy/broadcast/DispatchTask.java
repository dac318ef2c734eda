/*
 * Delivers a broadcast on the shared executor when the listener was not in the foreground. run
 * holds the manager's lock and calls handle only if a listener is still set and its current
 * actions contain this action.
 */
package mobi.rennovik.weather.widget.galaxy.broadcast;

import android.content.Intent;

import java.util.List;

class DispatchTask implements Runnable {

    final String action;
    final Intent intent;
    final ActionReceiver owner;

    DispatchTask(ActionReceiver owner, String action, Intent intent) {
        this.owner = owner;
        this.action = action;
        this.intent = intent;
    }

    public void run() {
        synchronized (this.owner.owner.lock) {
            if (this.owner.owner.listener != null) {
                List<String> actions = this.owner.owner.listener.getActions();
                if (actions != null && actions.contains(this.action)) {
                    this.owner.owner.listener.handle(this.intent);
                }
            }
        }
    }
}
