package mobi.rennovik.weather.widget.galaxy;

/**
 * When run, this reloads the default city on the given WeatherLoader.
 */
class RefreshRunnable implements Runnable {
    final WeatherLoader activity;

    RefreshRunnable(WeatherLoader activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadDefaultCity();
    }
}
