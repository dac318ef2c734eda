package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

import org.json.JSONObject;

public class SummaryRange {
    public ValueWrapper minimum;
    public ValueWrapper maximum;

    /**
     * Returns null only for null input. An absent Minimum or Maximum becomes a null end, because
     * ValueWrapper.parse returns null for null.
     */
    public static SummaryRange parse(JSONObject json) {
        if (json != null) {
            SummaryRange range = new SummaryRange();
            JSONObject minValueObj = json.optJSONObject("Minimum");
            JSONObject maxValueObj = json.optJSONObject("Maximum");
            range.minimum = ValueWrapper.parse(minValueObj);
            range.maximum = ValueWrapper.parse(maxValueObj);
            return range;
        }
        return null;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AccuSummValueWrapper{");
        sb.append("minValue=").append(minimum);
        sb.append(", maxValue=").append(maximum);
        sb.append('}');
        return sb.toString();
    }
}
