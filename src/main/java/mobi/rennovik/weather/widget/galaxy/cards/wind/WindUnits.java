/*
 * Keeps the wind speed unit as a string preference under wind_units and turns it back into a
 * WindType through WindType.obtain. It defaults to MPerS only when nothing is stored.
 * notifyWindUnitChanged broadcasts the unit's value in an action_change_wind_unit intent, then
 * calls WidgetUpdater.sendUpdate.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import android.content.Intent;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;

public class WindUnits {

    public static WindType getWindUnit() {
        String windTypeStr = PreferenceStore.getString(App.getAppContext(), "wind_units");
        if (windTypeStr == null) {
            return defaultWindUnit();
        }
        return WindType.obtain(windTypeStr);
    }

    public static void setWindUnit(WindType unit) {
        PreferenceStore.putString(App.getAppContext(), "wind_units", unit.value());
    }

    private static WindType defaultWindUnit() {
        return WindType.MPerS;
    }

    public static void notifyWindUnitChanged(WindType unit) {
        Intent intent = new Intent("action_change_wind_unit");
        // The extra key is Wind_type with a capital W, and receivers must read that exact key.
        intent.putExtra("Wind_type", unit.value());
        App.getAppContext().sendBroadcast(intent);
        WidgetUpdater.sendUpdate(App.getAppContext(), 0);
    }
}
