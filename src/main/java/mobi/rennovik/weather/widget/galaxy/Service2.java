/*
 * A Service whose onBind returns null, so clients cannot bind to it.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Service2 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
