package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A parsed object holds only one map: preSummMap in mode 1 or tempSummMap in mode 2. The other map
 * stays null.
 */
public class SummaryWrapper {
    public HashMap tempSummMap;
    public HashMap preSummMap;

    /**
     * The key lists keep a fixed order, but results go into HashMaps, so that order is lost.
     */
    private static List precipKeys = new ArrayList();
    private static List rangeKeys = new ArrayList();

    static {
        precipKeys.add("Precipitation");
        precipKeys.add("PastHour");
        precipKeys.add("Past3Hours");
        precipKeys.add("Past6Hours");
        precipKeys.add("Past9Hours");
        precipKeys.add("Past12Hours");
        precipKeys.add("Past18Hours");
        precipKeys.add("Past24Hours");
        rangeKeys.add("Past6HourRange");
        rangeKeys.add("Past12HourRange");
        rangeKeys.add("Past24HourRange");
    }

    /**
     * mode 1 reads precipKeys into ValueWrapper pairs, 2 reads rangeKeys into
     * SummaryRange entries, and any other value returns an object with both maps null. Null json
     * gives null. Absent keys are skipped: mode 1 on JSON holding only PastHour and Past24Hours
     * gives a map of 2 entries, and a JSON with no matching key gives an empty map, not null.
     */
    public static SummaryWrapper parse(JSONObject json, int mode) {
        if (json != null) {
            SummaryWrapper summaryWrapper = new SummaryWrapper();
            if (mode == 1) {
                HashMap precipitationMap = new HashMap();
                // The unchecked cast holds only because the static block adds nothing but strings.
                for (String tempKey : (List<String>) precipKeys) {
                    ValueWrapper valueWrapper = ValueWrapper.parse(json.optJSONObject(tempKey));
                    if (valueWrapper != null) {
                        precipitationMap.put(tempKey, valueWrapper);
                    }
                }
                summaryWrapper.preSummMap = precipitationMap;
                return summaryWrapper;
            } else if (mode == 2) {
                HashMap hashMap = new HashMap();
                for (String tempKey : (List<String>) rangeKeys) {
                    SummaryRange summaryRange = SummaryRange.parse(json.optJSONObject(tempKey));
                    if (summaryRange != null) {
                        hashMap.put(tempKey, summaryRange);
                    }
                }
                summaryWrapper.tempSummMap = hashMap;
                return summaryWrapper;
            }
            return summaryWrapper;
        }
        return null;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AccuSummWrapper{");
        sb.append("tempSummMap=").append(tempSummMap);
        sb.append(", preSummMap=").append(preSummMap);
        sb.append('}');
        return sb.toString();
    }
}
