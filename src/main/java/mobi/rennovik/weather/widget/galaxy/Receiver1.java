/*
 * A BroadcastReceiver whose onReceive takes no action on any broadcast it gets.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
