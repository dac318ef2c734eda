package mobi.rennovik.weather.widget.galaxy;

import mobi.rennovik.weather.widget.galaxy.location.LocationFetcher;

class LocatingCheckTask implements Runnable {
    final LocatingTask outer;
    final boolean locationGranted;

    LocatingCheckTask(LocatingTask locatingTask, boolean permissionGranted) {
        this.outer = locatingTask;
        this.locationGranted = permissionGranted;
    }
    @Override
    public void run() {
        // With network a LocationFetcher is created. Without it, locating is reported failed after
        // 3000 ms.
        if (locationGranted) {
            outer.activity.locationFetcher = new LocationFetcher(outer.activity, 8000);
        } else {
            outer.activity.topLayout.postDelayed(new LocatingRetryTask(this), 3000);
        }
    }
}
