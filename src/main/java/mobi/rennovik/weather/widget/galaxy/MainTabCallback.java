/*
 * A TabCallback subclass that only stores the MainActivity it is created with.
 */
package mobi.rennovik.weather.widget.galaxy;

import mobi.rennovik.weather.widget.galaxy.widget.TabCallback;

class MainTabCallback extends TabCallback {
    final MainActivity activity;

    MainTabCallback(MainActivity activity) {
        this.activity = activity;
    }
}
