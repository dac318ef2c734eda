/*
 * Builds the daily indices URL for a location key, optionally narrowed to one index by number;
 * unused placeholders are cut from the path.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params;

import android.text.TextUtils;

public class LifeIndexParams extends QueryRequest {

    private int groupId = -1;
    private int dayCount = 1;
    /**
     * -1 means no index, and the path then ends at the location key.
     */
    private int index = -1;
    private String locationKey;

    /**
     * Unlike the forecast params, the day count is checked in its setter, so an invalid value
     * throws at once and the stored count stays 1, 5, 10 or 15.
     */
    public void setDayCount(int dayCount) {
        if (dayCount != 1 && dayCount != 5 && dayCount != 10 && dayCount != 15) {
            throw new UnsupportedOperationException("day count must in { 1,5,10,15}");
        }
        this.dayCount = dayCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    @Override
    public String buildUrl() {
        if (TextUtils.isEmpty(getLocationKey())) {
            throw new NullPointerException("AccuHourlyParams : locationKey can't be null !!!!");
        }
        String REQ_URL = "https://api.accuweather.com/indices/v1/daily/{day_count}day/{locationKey}/{index}/{group_id}.json?";
        REQ_URL = REQ_URL.replace("{locationKey}", locationKey);
        REQ_URL = REQ_URL.replace("{day_count}", dayCount + "");
        // Each replace removes a placeholder together with its slash. With day count 1 and key
        // "abc", index -1 gives .../daily/1day/abc? and index 3 gives .../daily/1day/abc/3?, each
        // followed by the query string.
        if (index == -1) {
            if (groupId == -1) {
                REQ_URL = REQ_URL.replace("/{index}", "").replace("/{group_id}.json", "");
            } else { // !=-1
                REQ_URL = REQ_URL.replace("/{index}", "/groups").replace("/{group_id}.json", "/" + groupId + ".json");
            }
        } else {
            REQ_URL = REQ_URL.replace("/{index}", "/" + index).replace("/{group_id}.json", "");

        }

        return REQ_URL + buildParams();
    }

    @Override
    public String getLocationKey() {
        return locationKey;
    }
}
