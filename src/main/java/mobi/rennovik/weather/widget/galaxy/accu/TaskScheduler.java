/*
 * Posts, delays and cancels runnables on one shared main-looper Handler, so every task runs on the
 * main thread.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class TaskScheduler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Removes only pending posts of this exact Runnable instance.
     */
    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
