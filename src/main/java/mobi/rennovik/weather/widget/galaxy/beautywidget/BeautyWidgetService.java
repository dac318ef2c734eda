/*
 * Background service that takes widget actions as intents and passes them to a single
 * WidgetUpdater. Type 2 opens the app and every other type starts an asynchronous refresh.
 * Requests come from the providers through WidgetUpdater.sendUpdate and from widget taps through
 * the PendingIntents that WidgetUpdater builds.
 */
package mobi.rennovik.weather.widget.galaxy.beautywidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class BeautyWidgetService extends Service {

    private WidgetUpdater updater;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The application context is used so the updater does not hold onto the service itself.
        updater = new WidgetUpdater(getApplicationContext());
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which can arrive after a sticky restart, is skipped. An empty action or a
        // different action is skipped as well.
        if (updater != null && intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // -1 when the extra, or every extra, is absent, which leads to a refresh.
                int type = intent.getIntExtra("mobi.rennovik.weather.widget.galaxy.ACTION_WIDGET", -1);
                if ("mobi.rennovik.weather.widget.galaxy.ACTION_WIDGET".equals(action)) {

                    // type 2 opens the app, anything else refreshes the widgets
                    if (type == 2) {
                        updater.openApp();
                    } else {
                        updater.refresh(type);
                    }
                }
            }
        }

        // START_STICKY asks the system to recreate the service if it is killed, which is why the
        // null intent check above is needed.
        return START_STICKY;
    }

}
