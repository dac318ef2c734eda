/*
 * Posted by FetchTask when the current-weather request throws: after 1000 ms it passes the
 * loader's listener a null result with status 6, so the normal update path records the failure.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.os.RemoteException;

import base.aidl.RAccuCurrParams;

class CurrentFailureTask implements Runnable {
    final RAccuCurrParams params;
    final FetchTask owner;

    CurrentFailureTask(FetchTask fetchTask, RAccuCurrParams currentParams) {
        this.owner = fetchTask;
        this.params = currentParams;
    }


    @Override
    public void run() {
        try {
            this.owner.owner.listener.onCurrentWeather(this.params, null, 6);
        } catch (RemoteException e) {
        }
    }
}
