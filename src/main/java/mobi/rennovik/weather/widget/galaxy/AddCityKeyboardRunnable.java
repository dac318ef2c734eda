/*
 * Runnable that opens the soft keyboard on the search field of the add-city activity it was given.
 */
package mobi.rennovik.weather.widget.galaxy;

class AddCityKeyboardRunnable implements Runnable {

    final AddCityActivity1 activity;

    AddCityKeyboardRunnable(AddCityActivity1 activity) {
        this.activity = activity;
    }

    public void run() {
        mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils.showKeyboard(activity, this.activity.searchEditText);
    }
}
