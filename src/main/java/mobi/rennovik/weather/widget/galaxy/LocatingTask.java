/*
 * First step of locating: checks network availability on whichever thread runs it, then posts the
 * result to topLayout's UI thread as a LocatingCheckTask.
 */
package mobi.rennovik.weather.widget.galaxy;

import mobi.rennovik.weather.widget.galaxy.utils.NetworkUtils;

class LocatingTask implements Runnable {
    final LocatingActivity activity;

    LocatingTask(LocatingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        final boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity);
        activity.topLayout.post(new LocatingCheckTask(this, networkAvailable));
    }
}
