/*
 * Runs on the main handler once per delivered result; the run that brings the pending count to
 * zero reports success, so for three cities the third run does.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

class CountdownTask implements Runnable {
    final WeatherLoader owner;

    CountdownTask(WeatherLoader loader) {
        this.owner = loader;
    }

    @Override
    public void run() {
        this.owner.pendingCount--;
        if(this.owner.pendingCount == 0) {
            this.owner.listener.onFinished(true);
        }

    }
}
