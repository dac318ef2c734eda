/*
 * Parses forecast wind JSON, leaving speed or direction null when the Speed or Direction object is
 * missing.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

import org.json.JSONObject;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.util.FloatUtils;

/**
 * Forecast wind: a single-unit speed plus the direction type reused from CurrentWind.
 */
public class Wind {
    public Measurement speed;
    public CurrentWind.Direction direction;

    /**
     * Returns null only when something throws. A null json throws at the first optJSONObject call
     * and lands in the catch, which is why no separate null check appears.
     */
    public static Wind parse(JSONObject json) {
        try {
            Wind wind = new Wind();
            wind.speed = Measurement.parse(json.optJSONObject("Speed"));
            JSONObject directionObj = json.optJSONObject("Direction");
            // Direction is filled with the same steps as in CurrentWind.parse. The two copies are
            // separate, so a change to one does not reach the other.
            if (directionObj != null) {
                CurrentWind.Direction direction = new CurrentWind.Direction();
                direction.degrees = FloatUtils.parseFloat(directionObj.optString("Degrees"));
                direction.localized = directionObj.optString("Localized");
                direction.english = directionObj.optString("English");
                wind.direction = direction;
            }
            return wind;
        } catch (Exception ignored) {
        }
        return null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccuForecWind{");
        sb.append("speed=").append(speed);
        sb.append(", direction=").append(direction);
        sb.append('}');
        return sb.toString();
    }
}
