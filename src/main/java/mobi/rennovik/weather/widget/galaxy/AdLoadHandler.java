/*
 * Runs ad loading on the handler's thread. Each MSG_LOAD_AD message makes the loader start a load
 * with itself as the ad listener.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.os.Handler;
import android.os.Message;

class AdLoadHandler extends Handler {

    public static final int MSG_LOAD_AD = 11;
    final NativeAdLoader loader;

    AdLoadHandler(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_AD: {
                loader.loadAd(loader);
                break;
            }
        }
    }
}
