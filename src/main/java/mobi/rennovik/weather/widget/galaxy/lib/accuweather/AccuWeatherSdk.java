/*
 * Holds the application context for the weather library, and init must run first. init stores the
 * context, creates an accuweather folder under the app's files directory and initialises
 * RequestManager. Until init runs, getAppContext throws NullPointerException.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.RequestManager;

public class AccuWeatherSdk {
    private static Context appContext = null;

    public static Context getAppContext() {
        if (appContext == null) {
            throw  new NullPointerException("You must call AccuWeatherSdk.getAppContext() first !! ");
        }
        return appContext;
    }

    public static void init(Context appContext) {
        AccuWeatherSdk.appContext = appContext;
        getCacheDir();
        RequestManager.getInstance().init(appContext);
    }

    private static String cacheDir;
    public static String getCacheDir() {
        // The path is computed once and cached, so later calls skip the existence check.
        if (TextUtils.isEmpty(cacheDir)) {
            File dir = new File(getAppContext().getFilesDir(), "accuweather");
            if (!dir.exists()) {
                dir.mkdir();
            }
            cacheDir = dir.getAbsolutePath();
        }
        return cacheDir;
    }
}
