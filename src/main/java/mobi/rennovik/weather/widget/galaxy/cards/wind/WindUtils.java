/*
 * Shared wind helpers. They cover speed bands for labels and descriptions, compass text mapped to
 * an arrow angle and to a string resource, and km/h conversion and formatting in the unit
 * WindUnits reports. Speeds given to these methods are treated as km/h.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import android.text.TextUtils;

import java.math.BigDecimal;

import mobi.rennovik.weather.widget.galaxy.R;

public final class WindUtils {

    /**
     * Bands in km/h: up to 38.52 is light, up to 61.56 high, up to 87.84 gale, and above that
     * storm. Each bound belongs to the lower band, so exactly 38.52 is light.
     */
    public static int labelResId(float speed) {
        return speed <= 19.26f * 2 ? R.string.main_wind_card_light_wind :
                speed > 19.26f * 2 && speed <= 30.78f * 2 ? R.string.main_wind_card_high_wind :
                        speed > 30.78f * 2 && speed <= 43.92f * 2 ? R.string.main_wind_card_gale_wind : R.string.main_wind_card_storm_wind;
    }

    /**
     * Same bands as labelResId, but returning the longer description text that WindCard shows
     * under the speed.
     */
    public static int descriptionResId(float speed) {
        return speed <= 19.26f * 2 ? R.string.wind_light_desc_text :
                speed > 19.26f * 2 && speed <= 30.78f * 2 ? R.string.wind_high_desc_text :
                        speed > 30.78f * 2 && speed <= 43.92 * 2 ? R.string.wind_gale_desc_text : R.string.wind_storm_desc_text;
    }

    /**
     * Angles are view rotations with east at 0 and south at 90, so rising values turn clockwise on
     * screen. Two-letter directions match in either letter order and in any case. Null, empty or
     * other text gives 0, the same as east.
     */
    public static int directionAngle(String direction) {
        int ret = 0;
        if ("W".equalsIgnoreCase(direction)) {
            ret = 180;
        } else if ("S".equalsIgnoreCase(direction)) {
            ret = 90;
        } else if ("N".equalsIgnoreCase(direction)) {
            ret = 270;
        } else if ("E".equalsIgnoreCase(direction)) {
            ret = 0;
        } else if ("SE".equalsIgnoreCase(direction) || "ES".equalsIgnoreCase(direction)) {
            ret = 45;
        } else if ("SW".equalsIgnoreCase(direction) || "WS".equalsIgnoreCase(direction)) {
            ret = 135;
        } else if ("WN".equalsIgnoreCase(direction) || "NW".equalsIgnoreCase(direction)) {
            ret = 225;
        } else if ("NE".equalsIgnoreCase(direction) || "EN".equalsIgnoreCase(direction)) {
            ret = 315;
        }
        return ret;
    }

    /**
     * Empty, null and unrecognised text all fall back to the east string, matching the 0 that
     * directionAngle gives for the same input.
     */
    public static int directionResId(String direction) {
        int textResId = R.string.main_wind_card_direction_e;
        if (!TextUtils.isEmpty(direction)) {
            if ("W".equalsIgnoreCase(direction)) {
                textResId = R.string.main_wind_card_direction_w;
            } else if ("S".equalsIgnoreCase(direction)) {
                textResId = R.string.main_wind_card_direction_s;
            } else if ("N".equalsIgnoreCase(direction)) {
                textResId = R.string.main_wind_card_direction_n;
            } else if ("E".equalsIgnoreCase(direction)) {
                textResId = R.string.main_wind_card_direction_e;
            } else if ("SE".equalsIgnoreCase(direction) || "ES".equalsIgnoreCase(direction)) {
                textResId = R.string.main_wind_card_direction_se;
            } else if ("SW".equalsIgnoreCase(direction) || "WS".equalsIgnoreCase(direction)) {
                textResId = R.string.main_wind_card_direction_sw;
            } else if ("WN".equalsIgnoreCase(direction) || "NW".equalsIgnoreCase(direction)) {
                textResId = R.string.main_wind_card_direction_nw;
            } else if ("NE".equalsIgnoreCase(direction) || "EN".equalsIgnoreCase(direction)) {
                textResId = R.string.main_wind_card_direction_ne;
            }
        }
        return textResId;
    }

    /**
     * A null unit is first replaced by the current setting. The label strings equal those in
     * WindType, and any other unit gets m/s.
     */
    public static String unitLabel(WindType unit) {
        if (unit == null) {
            unit = WindUnits.getWindUnit();
        }
        if (unit == WindType.MilePerH) {
            return "mi/h";
        } else if (unit == WindType.KmPerH) {
            return "km/h";
        }
        return "m/s";
    }

    /**
     * Divides by 3.6 and rounds half up to one decimal: 36 gives 10.0, and 50 gives 13.888... and
     * then 13.9.
     */
    public static float kmhToMetersPerSec(float kmh) {
        return BigDecimal.valueOf(kmh * 1000 / 3600f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Divides by the miles-to-kilometres factor and rounds the same way: 50 gives 31.0686... and
     * then 31.1.
     */
    public static float kmhToMph(float kmh) {
        return BigDecimal.valueOf(kmh / 1.609344f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Converts km/h input into the unit WindUnits currently reports and appends its label with no
     * space. For 50 that gives "13.9m/s", "31.1mi/h" or "50.0km/h", the last being the float's own
     * text.
     */
    public static String formatSpeed(float speed) {
        WindType windType = WindUnits.getWindUnit();
        StringBuilder builder = new StringBuilder();
        if (windType == WindType.MilePerH) {
            builder.append(kmhToMph(speed));
        } else if (windType == WindType.MPerS) {
            builder.append(kmhToMetersPerSec(speed));
        } else {
            builder.append(speed);
        }
        builder.append(unitLabel(windType));
        return builder.toString();
    }

}
