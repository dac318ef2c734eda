package mobi.rennovik.weather.widget.galaxy;

import android.app.Application;
import android.content.Context;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.service.CoreService;

public class App extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The service runs in its own process, which gets an App too; only the main process binds it
     * and starts it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        if (AppEnv.isMainProcess()) {
            AccuWeatherManager.getInstance().connect();
            CoreService.start(this);
        }
    }
}
