package mobi.rennovik.weather.widget.galaxy;

/**
 * Runs after the no-network delay and ends locating as failed.
 */
class LocatingFailTask implements Runnable {
    final LocatingCheckTask outer;

    LocatingFailTask(LocatingCheckTask locatingCheckTask) {
        this.outer = locatingCheckTask;
    }

    @Override
    public void run() {
        outer.outer.activity.finishLocating(false);
    }
}
