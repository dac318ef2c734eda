package mobi.rennovik.weather.widget.galaxy;

/**
 * Runs after the no-network delay and ends locating as failed.
 */
class LocatingRetryTask implements Runnable {
    final LocatingCheckTask outer;

    LocatingRetryTask(LocatingCheckTask locatingCheckTask) {
        this.outer = locatingCheckTask;
    }

    @Override
    public void run() {
        outer.outer.activity.finishLocating(false);
    }
}
