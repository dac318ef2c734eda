/*
 * Pairs a metric and an imperial Measurement parsed from the Metric and Imperial sub-objects of a
 * JSON object. parse returns null only for null input, and a missing side stays null. For example,
 * JSON holding only Metric yields a wrapper whose imperialValue is null, so callers must
 * null-check the side they choose.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

import org.json.JSONObject;

public class ValueWrapper {
    public Measurement imperialValue;
    public Measurement metricValue;

    public static ValueWrapper parse(JSONObject json) {
        if (json != null) {
            ValueWrapper valueWrapper = new ValueWrapper();
            JSONObject metricObj = json.optJSONObject("Metric");
            JSONObject imperialObj = json.optJSONObject("Imperial");
            if (metricObj != null) {
                valueWrapper.metricValue = Measurement.parse(metricObj);
            }
            if (imperialObj != null) {
                valueWrapper.imperialValue = Measurement.parse(imperialObj);
            }
            return valueWrapper;
        }
        return null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccuValueWrapper{");
        sb.append("metricValue=").append(metricValue);
        sb.append(", imperialValue=").append(imperialValue);
        sb.append('}');
        return sb.toString();
    }
}
