/*
 * Posted by refresh; passes null so refreshCity falls back to the current city.
 */
package mobi.rennovik.weather.widget.galaxy.notify;

class DefaultCityTask implements Runnable {

    final WeatherNotification owner;

    DefaultCityTask(WeatherNotification owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshCity(null);
    }
}
