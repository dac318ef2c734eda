/*
 * Posted when there are no cities to load; it reports success at once, as no countdown will run.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

class LoadFinishTask implements Runnable {
    final CityLoadTask task;

    LoadFinishTask(CityLoadTask loadTask) {
        this.task = loadTask;
    }

    @Override
    public void run() {
        this.task.owner.listener.onFinished(true);
    }
}
