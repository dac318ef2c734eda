/*
 * Second step of locating, run on the UI thread through topLayout. With network it starts a
 * LocationFetcher for the activity, passing 8000. Without network it reports failure after a 3000
 * ms delay via LocatingFailTask.
 */
package mobi.rennovik.weather.widget.galaxy;

import mobi.rennovik.weather.widget.galaxy.location.LocationFetcher;

class LocatingCheckTask implements Runnable {
    final LocatingTask locatingTask;
    final boolean networkAvailable;

    LocatingCheckTask(LocatingTask locatingTask, boolean networkAvailable) {
        this.locatingTask = locatingTask;
        this.networkAvailable = networkAvailable;
    }
    @Override
    public void run() {
        if (networkAvailable) {
            locatingTask.activity.locationFetcher = new LocationFetcher(locatingTask.activity, 8000);
        } else {
            locatingTask.activity.topLayout.postDelayed(new LocatingFailTask(this), 3000);
        }
    }
}
