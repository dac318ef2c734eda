package mobi.rennovik.weather.widget.galaxy;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
