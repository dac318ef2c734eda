/*
 * Decides when the splash screen can proceed. The constructor posts message 1 to a main-looper
 * CheckHandler. That handler reports ready at once when cities exist, or calls startCheck to run a
 * WeatherLoader. onFinished then stops that loader and reports ready or failure according to its
 * flag.
 */
package mobi.rennovik.weather.widget.galaxy.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherLoader;

public class SplashChecker implements WeatherLoader.LoadListener {

    private Context context;
    AccuWeatherManager weatherManager = AccuWeatherManager.getInstance();
    private WeatherLoader loader;
    private boolean ready = false;

    private Handler handler = new CheckHandler(this, Looper.getMainLooper());

    SplashListener listener;

    public SplashChecker(Context context, SplashListener listener) {
        this.context = context;
        this.listener = listener;
        // Posting rather than checking inline means the listener is never called before the
        // constructor returns.
        Message.obtain(handler, 1).sendToTarget();
    }

    final void startCheck() {
        loader = new WeatherLoader(this);
        loader.start();
    }

    @Override
    public void onFinished(boolean ready) {
        loader.stop();
        this.ready = ready;
        if (ready) {
            this.listener.onReady();
        } else {
            this.listener.onFailure();
        }
    }

    public interface SplashListener {
        void onReady();

        void onFailure();
    }
}
