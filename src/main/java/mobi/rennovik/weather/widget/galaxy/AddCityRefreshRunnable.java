/*
 * Runnable that calls loadHotCities on the add-city activity, then shows whatever the static
 * HOT_CITIES field holds at that moment.
 */
package mobi.rennovik.weather.widget.galaxy;

class AddCityRefreshRunnable implements Runnable {

    final AddCityActivity1 activity;

    AddCityRefreshRunnable(AddCityActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadHotCities();
        activity.showHotCities(AddCityActivity1.HOT_CITIES);
    }
}
