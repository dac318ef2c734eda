/*
 * Ends locating as failed by calling finishLocating(false) on the activity reached through the
 * check task.
 */
package mobi.rennovik.weather.widget.galaxy;

class LocatingFailTask implements Runnable {
    final LocatingCheckTask checkTask;

    LocatingFailTask(LocatingCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        checkTask.locatingTask.activity.finishLocating(false);
    }
}
