/*
 * Runs on the owner's handler thread and refreshes for the city in the broadcast's city extra.
 * When the extra is absent it passes null, which refreshCity replaces with the current city.
 */
package mobi.rennovik.weather.widget.galaxy.notify;

import android.content.Intent;

import base.aidl.RAccuCity;

class CityIntentTask implements Runnable {

    final NotifyActionListener receiver;

    final Intent intent;

    CityIntentTask(NotifyActionListener receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        RAccuCity city = null;
        if (intent.hasExtra("city")) {
            city = intent.getParcelableExtra("city");
        }

        receiver.owner.refreshCity(city);
    }
}
