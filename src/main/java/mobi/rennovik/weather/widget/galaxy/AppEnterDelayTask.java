/*
 * A Runnable that, when run, calls enterApp on the activity it was built with.
 */
package mobi.rennovik.weather.widget.galaxy;

class AppEnterDelayTask implements Runnable {
    final AppEnterActivity activity;

    AppEnterDelayTask(AppEnterActivity activity) {
        this.activity = activity;
    }
    @Override public void run() {
        activity.enterApp();
    }
}
