/*
 * Base for an ongoing status-bar notification with id 257. Subclasses call buildNotification to
 * create a fresh Notification whose tap opens NotificationActivity, fill in its content view, and
 * post it through sendNotification. A WeakHandler tied to the constructing thread delivers
 * messages to the subclass's onMessage. cancel clears every queued message and callback, removes
 * notification 257, and outside the main process calls showNotification.
 */
package mobi.rennovik.weather.widget.galaxy.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.lang.ref.WeakReference;

import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.R;

public abstract class BaseWeatherNotification {

    protected static final String TAG = BaseWeatherNotification.class.getSimpleName();

    protected final Context context;
    protected final NotificationManagerCompat notificationManager;
    /**
     * Created with Handler's no-argument constructor, so the object must be constructed on a
     * thread that has a Looper. Messages and posted tasks then run on that thread.
     */
    protected WeakHandler handler;

    protected Notification notification;
    protected boolean enabled = true;

    public BaseWeatherNotification(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = NotificationManagerCompat.from(this.context);
        enabled = true;
        handler = new WeakHandler(this);
    }

    /**
     * Replaces the notification field on each call, so subclasses must set the content views after
     * calling it. The content view is left null here.
     */
    protected void buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.notify_statusbar_icon);
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSortKey("sort_key_00");

        // The when timestamp depends on the API level: below 14 it is a fixed constant, above 14
        // it is Long.MAX_VALUE, and at exactly 14 it is the current time.
        if (Build.VERSION.SDK_INT < 14) {
            builder.setWhen(17000000L);
        } else if (Build.VERSION.SDK_INT > 14) {
            builder.setWhen(Long.MAX_VALUE);
        } else {
            builder.setWhen(System.currentTimeMillis());
        }

        notification = builder.build();

        Intent notifyIntent = new Intent(context, NotificationActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.putExtra("notify_type", 257);
        notifyIntent.setAction("com.qihoo.mm.weather.action.function.MAIN");

        // Request code 257 with FLAG_CANCEL_CURRENT makes each build replace the previous pending
        // intent for this notification.
        notification.contentIntent = PendingIntent.getActivity(context, 257, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentView = null;
    }

    /**
     * Any exception from the notification manager is swallowed, so a failed post leaves no trace.
     */
    protected void sendNotification(int id, Notification notification) {
        try {
            notificationManager.notify(id, notification);
        } catch (Exception e) {

        }
    }

    protected abstract void onMessage(Message msg);

    public void cancel() {
        // A null token removes every pending message and Runnable, so a refresh queued before this
        // call cannot repost the notification.
        handler.removeCallbacksAndMessages(null);

        notificationManager.cancel(257);

        if (!AppEnv.isMainProcess()) {
            showNotification();
        }

    }

    protected abstract void showNotification();

    protected static final class WeakHandler extends Handler {

        /**
         * Holding the target weakly lets a queued message outlive the notification object without
         * keeping it reachable. Messages that arrive after it is collected are dropped.
         */
        private final WeakReference ref;

        public WeakHandler(BaseWeatherNotification target) {
            ref = new WeakReference(target);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref != null && ref.get() != null && msg != null) {
                ((BaseWeatherNotification) ref.get()).onMessage(msg);
            }
        }
    }
}
