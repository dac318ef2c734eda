/*
 * Process-wide helpers: a shared two-thread executor, the supported language codes, a process-name
 * check read from /proc, and the screen size taken from the application context's display metrics.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.util.Log;

import java.io.FileInputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppEnv {
    public static final String[] SUPPORTED_LANGUAGES = new String[]{ "en", "ar", "bg", "cs", "da", "de",
            "el", "es", "fa", "fi", "fr", "hi", "hu", "in", "it", "ja", "ko",
            "lt", "ms", "nl", "no", "pl", "pt_BR", "pt_PT", "ro", "ru", "sv",
            "th", "tl", "tr", "uk", "vi", "zh_CN", "zh_TW" };
    public static String WEATHER_DATA_ACTION = "com.weather.service.ACCU_WEATHER_DATA";
    public static final Executor EXECUTOR = Executors.newFixedThreadPool(2);

    /**
     * Reads the current process's command line, whose first NUL-terminated argument is the process
     * name. Reading stops at a zero byte, at end of file (read returns -1) or after 100 bytes, so
     * longer names are cut short. Returns null when nothing was read or the read failed.
     */
    public static String readProcessName() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("/proc/self/cmdline");
            byte[] bt = new byte[100];
            int b, buflen = 0;
            while ((b = fis.read()) > 0 && buflen < bt.length) {
                bt[buflen] = (byte) b;
                buflen += 1;
            }
            if (buflen <= 0) return null;
            return new String(bt, 0, buflen, "UTF-8");
        } catch (Exception e) {
            Log.e("AppEnv", "", e);
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * True for every process except the one with exactly this name, including when the name could
     * not be read.
     */
    public static boolean isMainProcess() {
        return !"mobi.rennovik.weather.widget.galaxy:dae3".equals(readProcessName());
    }


    public static int getScreenWidth() {
        return App.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
