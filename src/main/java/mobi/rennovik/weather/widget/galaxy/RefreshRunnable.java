/*
 * Runnable that asks the weather loader to load the default city when run.
 */
package mobi.rennovik.weather.widget.galaxy;

class RefreshRunnable implements Runnable {
    final WeatherLoader loader;

    RefreshRunnable(WeatherLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.loadDefaultCity();
    }
}
