/*
 * A Runnable whose run method simply calls enterApp on the activity given at construction.
 */
package mobi.rennovik.weather.widget.galaxy;

class AppEnterTask implements Runnable {
    final AppEnterActivity activity;

    AppEnterTask(AppEnterActivity activity) {
        this.activity = activity;
    }
    @Override public void run() {
        activity.enterApp();
    }
}
