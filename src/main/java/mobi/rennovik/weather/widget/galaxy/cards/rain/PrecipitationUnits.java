/*
 * Converts precipitation amounts between millimeters and inches and formats them in the unit
 * stored under the "precipitation_units" preference. The formatting methods read the preferred
 * unit, convert the input from its given unit (millimeters by default) and print it with two
 * decimals; getPreferredUnit and setPreferredUnit share that key.
 */
package mobi.rennovik.weather.widget.galaxy.cards.rain;

import java.text.DecimalFormat;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;

public class PrecipitationUnits {

    public static float convertValue(float convertValue,
                                     PrecipitationType fromUnit, PrecipitationType toUnit) {
        // Dispatch is on the target unit only; the helper leaves the value unchanged when the
        // source already matches the target.
        switch (toUnit) {
            case Mm:
                return inchesToMillimeters(convertValue, fromUnit);

            case In:
            default:
                return millimetersToInches(convertValue, fromUnit);
        }
    }

    public static String formatValue(float convertValue) {
        return formatValue(convertValue, PrecipitationType.Mm);
    }

    public static String formatValue(float convertValue, PrecipitationType fromUnit) {
        DecimalFormat format = new DecimalFormat("0.00");
        PrecipitationType unit = getPreferredUnit();
        float convertedValue = convertValue(convertValue, fromUnit, unit);
        // The symbol is appended with no space: 2.5 mm with inches preferred becomes 2.5 *
        // 0.0393701 ≈ 0.098 and prints as "0.10in". DecimalFormat uses the default locale, so the
        // separator may be a comma.
        return format.format(convertedValue) + unit.value();
    }

    public static PrecipitationType getPreferredUnit() {
        String unit = PreferenceStore.getString(App.getAppContext(),
                "precipitation_units");
        // A missing preference gives millimeters; an unrecognized stored symbol also ends up as
        // millimeters inside PrecipitationType.obtain.
        if (unit == null) {
            return defaultUnit();
        }
        return PrecipitationType.obtain(unit);
    }

    public static void setPreferredUnit(PrecipitationType unit) {
        PreferenceStore.putString(App.getAppContext(),
                "precipitation_units", unit.value());
    }


    public static String formatNumber(float convertValue) {
        return formatNumber(convertValue, PrecipitationType.Mm);
    }

    public static String formatNumber(float convertValue, PrecipitationType fromUnit) {
        PrecipitationType toUnit = getPreferredUnit();
        float convertedValue = convertValue(convertValue, fromUnit, toUnit);
        DecimalFormat format = new DecimalFormat("0.00");
        // Same conversion as formatValue, but without the unit symbol.
        return format.format(convertedValue);
    }

    private static PrecipitationType defaultUnit() {
        return PrecipitationType.Mm;
    }

    /**
     * Converts a precipitation value given in fromUnit to millimeters.
     * Values in inches are divided by 0.0393701, others are returned as they are.
     */
    public static float inchesToMillimeters(float convertedValue,
                                            PrecipitationType fromUnit) {
        switch (fromUnit) {
            case In:
                // For example 1 in / 0.0393701 ≈ 25.4 mm.
                convertedValue /= 0.0393701;
                break;
            default:
                break;
        }
        return convertedValue;
    }

    /**
     * Converts a precipitation value given in fromUnit to inches.
     * Values in millimeters are multiplied by 0.0393701, others are returned as they are.
     */
    public static float millimetersToInches(float convertedValue,
                                            PrecipitationType fromUnit) {
        switch (fromUnit) {
            case Mm:
                return (float) (convertedValue * 0.0393701);
            default:
                return convertedValue;
        }
    }

}
