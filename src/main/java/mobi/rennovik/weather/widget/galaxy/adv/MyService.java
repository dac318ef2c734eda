package mobi.rennovik.weather.widget.galaxy.adv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's ad service, kept as a plain stand-in: ads are not rebuilt, so it only runs and shows
 * nothing.
 */
public class MyService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, MyService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
