/*
 * Trampoline activity opened by tapping the weather notification: it reads the intent action,
 * starts the matching screen and finishes within the same onCreate. The MAIN action opens the
 * launcher intent with from set to 1. The hourly action opens city detail without extras. The
 * daily action passes the city extra and epoch_time, which defaults to 0. A null intent or an
 * unknown action just finishes.
 */
package mobi.rennovik.weather.widget.galaxy.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.Navigator;

public class NotificationActivity  extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }

        String action = intent.getAction();
        setContentView(R.layout.crash_upload);

        if (null != intent) {
            intent.getIntExtra("notify_type", 0);
        }

        if ("com.qihoo.mm.weather.action.function.MAIN".equals(action)) {

            Intent launcherIntent = Navigator.buildLauncherIntent(this);
            launcherIntent.putExtra("from", 1);
            startActivity(launcherIntent);
        } else if ("com.qihoo.mm.weather.action.function.hourly_weather".equals(action)) {
         Navigator.openCityDetailNoExtras(this);
        } else if ("com.qihoo.mm.weather.action.function.daily_weather".equals(action)) {
            RAccuCity city = intent.getParcelableExtra("city");
            long epochTime = intent.getLongExtra("epoch_time", 0L);
            Navigator.openCityDetail(this, city, epochTime);
        }

        finish();
    }
}
