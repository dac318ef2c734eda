/*
 * A lazily created singleton; getInstance is synchronized, so only one instance is made. It shows
 * short toasts with the application context, so callers need no activity.
 */
package mobi.rennovik.weather.widget.galaxy.utils;

import android.widget.Toast;

import mobi.rennovik.weather.widget.galaxy.App;

public class ToastHelper {

    private static ToastHelper instance;

    public static synchronized ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void show(String text) {
        Toast.makeText(App.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void show(int resId) {
        // Resolves the resource id to its string, then shows it like plain text.
        show(App.getAppContext().getString(resId));
    }
}
