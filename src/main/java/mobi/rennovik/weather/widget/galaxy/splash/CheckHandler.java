/*
 * Handles message 1 on the main looper for SplashChecker. With no cities stored it starts a
 * weather load; otherwise it reports ready to the listener at once. Other message codes are
 * ignored.
 */
package mobi.rennovik.weather.widget.galaxy.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CheckHandler extends Handler {

    final SplashChecker owner;

    CheckHandler(SplashChecker owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!this.owner.weatherManager.hasCities()) {
                    this.owner.startCheck();
                    break;
                } else {
                    this.owner.listener.onReady();
                    break;
                }
            default:
                break;
        }
    }
}
