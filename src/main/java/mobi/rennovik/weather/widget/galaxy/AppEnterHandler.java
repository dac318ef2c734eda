/*
 * Maps messages to entry-screen steps: what 2 calls goToMain, what 3 calls readyToMain, and any
 * other code is ignored. Calls run on the handler's looper thread.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.os.Handler;
import android.os.Message;

class AppEnterHandler extends Handler {
    final AppEnterActivity activity;

    AppEnterHandler(AppEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                activity.goToMain();
                break;
            }
            case 3: {
                activity.readyToMain();
                break;
            }
        }
    }
}
