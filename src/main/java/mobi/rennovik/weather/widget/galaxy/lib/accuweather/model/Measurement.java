/*
 * One measured value with its unit string and a numeric unit type. parse reads Value as a string
 * and converts it with FloatUtils.parseFloat, reads Unit with optString and UnitType with optInt.
 * It returns null for null input. Missing keys take org.json's defaults, an empty string for Unit
 * and 0 for UnitType.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

import org.json.JSONObject;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.util.FloatUtils;

public class Measurement {
    public float value;
    public String unit;
    public int unitType;

    public static Measurement parse(JSONObject json) {
        Measurement measurement = new Measurement();
        if (json != null) {
            measurement.value = FloatUtils.parseFloat(json.optString("Value"));
            measurement.unit = json.optString("Unit");
            measurement.unitType = json.optInt("UnitType");
        } else {
            measurement = null;
        }
        return measurement;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccuValue{");
        sb.append("value=").append(value);
        sb.append(", unit='").append(unit).append('\'');
        sb.append(", unitType=").append(unitType);
        sb.append('}');
        return sb.toString();
    }
}
