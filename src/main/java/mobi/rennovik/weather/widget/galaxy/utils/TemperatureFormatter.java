package mobi.rennovik.weather.widget.galaxy.utils;

import android.content.Intent;

import base.aidl.RAccuValue;
import base.aidl.RAccuValueWrapper;
import base.aidl.RTemperature;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;

/**
 * Temperatures arrive in Celsius and are shown in the unit the user picked.
 */
public class TemperatureFormatter {

    public static DegreeType getDegreeType() {
        return DegreeType.obtain(PreferenceStore.getString(App.getAppContext(), "temperature_units"));
    }

    /**
     * Stores the unit, announces it with action_change_temp_unit and redraws the widgets.
     */
    public static void setDegreeType(DegreeType type) {
        PreferenceStore.putString(App.getAppContext(), "temperature_units", type.value());
        App.getAppContext().sendBroadcast(new Intent("action_change_temp_unit"));
        WidgetUpdater.sendUpdate(App.getAppContext(), 0);
    }

    /**
     * For example, 20 gives "20°", or "68°" in Fahrenheit.
     */
    public static String format(float celsius) {
        return toUserUnit(celsius) + "\u00b0";
    }

    /**
     * Rounded, in the unit the user picked.
     */
    public static int toUserUnit(float celsius) {
        return Math.round(getDegreeType() == DegreeType.Fahrenheit ? celsius * 9 / 5 + 32 : celsius);
    }

    public static String format(RAccuValueWrapper temperature) {
        return format(temperature.metricValue.value);
    }

    public static String formatRange(RTemperature range, String separator) {
        return format(range.minimum.value) + separator + format(range.maximum.value);
    }

    public static String formatDailyTemperature(RAccuValue temperature) {
        return format(temperature.value);
    }

    /**
     * Rounded, always in Celsius.
     */
    public static int toInt(RAccuValue temperature) {
        return Math.round(temperature.value);
    }
}
