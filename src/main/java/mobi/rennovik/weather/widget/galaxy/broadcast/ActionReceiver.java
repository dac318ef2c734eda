/*
 * Forwards each broadcast with a non-empty action to BroadcastManager's listener. The intent is
 * handled inside onReceive when the listener reports itself in the foreground. Otherwise it is
 * queued as a DispatchTask on ExecutorHolder's executor.
 */
package mobi.rennovik.weather.widget.galaxy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import mobi.rennovik.weather.widget.galaxy.utils.ExecutorHolder;

class ActionReceiver extends BroadcastReceiver {

    final BroadcastManager owner;

    ActionReceiver(BroadcastManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        // A null intent becomes an empty action, and the check below drops it.
        if (intent == null) {
            action = "";
        } else {
            action = intent.getAction();
        }
        if (!TextUtils.isEmpty(action) && this.owner.listener != null) {
            if (this.owner.listener.isForeground()) {
                this.owner.listener.handle(intent);
            } else {
                ExecutorHolder.getExecutor().submit(new DispatchTask(this, action, intent));
            }
        }
    }
}
