/*
 * Posted by FetchTask when the daily request throws: after 1000 ms it passes the listener a null
 * result with status 6, so the daily update records a failure.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.os.RemoteException;

import base.aidl.RAccuDailyParams;

class DailyFailureTask implements Runnable {

    final RAccuDailyParams params;
    final FetchTask owner;

    DailyFailureTask(FetchTask fetchTask, RAccuDailyParams aidlParams) {
        this.owner = fetchTask;
        this.params = aidlParams;
    }


    @Override
    public void run() {
        try {
            this.owner.owner.listener.onDailyWeather(this.params, null, 6);
        } catch (RemoteException e) {
        }
    }
}
