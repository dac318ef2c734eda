/*
 * Filters the notification's broadcasts. For each one it accepts, it posts a CityIntentTask to the
 * owner's handler so the refresh runs on that thread.
 */
package mobi.rennovik.weather.widget.galaxy.notify;

import android.content.Intent;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.broadcast.BroadcastManager;

class NotifyActionListener implements BroadcastManager.ActionListener {

    final WeatherNotification owner;

    final List actions;

    NotifyActionListener(WeatherNotification owner, List actions) {
        this.owner = owner;
        this.actions = actions;
    }

    @Override
    public List getActions() {
        return actions;
    }

    @Override
    public void handle(Intent intent) {

        String action = intent.getAction();

        // Nothing is handled while the owner is disabled. A current-city data change counts only
        // for the default city, and is_default_city defaults to true. A show request is skipped
        // while a notification is shown unless extras_force_refresh is set. The default-city,
        // temperature-unit and wind-unit actions always refresh.
        if (owner.enabled) {

            if ("action_current_city_data_changed".equals(action)) {
                boolean isDefaultCity = intent.getBooleanExtra("is_default_city", true);

                if (!isDefaultCity) return;
            } else if ("action_weather_notify_show".equals(action)) {
                boolean forceRefresh = intent.getBooleanExtra("extras_force_refresh", false);

                if (owner.shown && !forceRefresh) {
                    return;
                }
            }

            owner.handler.post(new CityIntentTask(this, intent));
        }
    }

    @Override
    public boolean isForeground() {
        return true;
    }
}
