/*
 * Parses current wind from JSON into a metric/imperial speed pair and a direction given in degrees
 * plus localized and English names. parse returns null only for null input. A missing Speed or
 * Direction object leaves that field null instead of failing.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

import org.json.JSONObject;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.util.FloatUtils;

public class CurrentWind {
    public ValueWrapper speed;
    public Direction direction;

    public static CurrentWind parse(JSONObject json) {
        if (json != null) {
            CurrentWind wind = new CurrentWind();
            JSONObject directionObj = json.optJSONObject("Direction");
            JSONObject speedObj = json.optJSONObject("Speed");
            if (directionObj != null) {
                Direction direction = new Direction();
                direction.degrees = FloatUtils.parseFloat(directionObj.optString("Degrees"));
                // optString gives an empty string, not null, when Localized or English is missing.
                direction.localized = directionObj.optString("Localized");
                direction.english = directionObj.optString("English");
                wind.direction = direction;
            }
            if (speedObj != null) {
                wind.speed = ValueWrapper.parse(speedObj);
            }
            return wind;
        }
        return null;
    }

    /**
     * The forecast Wind type also uses this class, so a change here affects both parsers.
     */
    public static class Direction {
        public float degrees;
        public String localized;
        public String english;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AccuWindDirection{");
            sb.append("degrees=").append(degrees);
            sb.append(", localized='").append(localized).append('\'');
            sb.append(", english='").append(english).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * The printed text labels speed as speedValueWrapper and direction as directionValue.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AccuWind{");
        sb.append("speedValueWrapper=").append(speed);
        sb.append(", directionValue=").append(direction);
        sb.append('}');
        return sb.toString();
    }
}
