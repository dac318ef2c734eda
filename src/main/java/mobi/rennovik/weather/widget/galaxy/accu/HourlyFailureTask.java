/*
 * Posted by FetchTask when the hourly request throws: after 1000 ms it passes the listener a null
 * list with status 6, so the hourly update records a failure.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.os.RemoteException;

import base.aidl.RAccuHourlyParams;

class HourlyFailureTask implements Runnable {
    final RAccuHourlyParams params;
    final FetchTask owner;

    HourlyFailureTask(FetchTask fetchTask, RAccuHourlyParams aidlParams) {
        this.owner = fetchTask;
        this.params = aidlParams;
    }

    @Override
    public void run() {
        try {
            this.owner.owner.listener.onHourlyWeather(this.params, null, 6);
        } catch (RemoteException e) {
        }
    }
}
