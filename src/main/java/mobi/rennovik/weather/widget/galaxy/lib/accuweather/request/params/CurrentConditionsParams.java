/*
 * Builds the current-conditions URL from a location key, which must be set and non-empty before
 * buildUrl, getUrl or toString runs.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params;

import android.text.TextUtils;

public class CurrentConditionsParams extends QueryRequest {

    private String locationKey;

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    @Override
    public String buildUrl() {
        if (TextUtils.isEmpty(locationKey)) {
            throw new NullPointerException("AccuHourlyParams : locationKey can't be null !!!!");
        }

        String REQ_URL = "https://api.accuweather.com/currentconditions/v1/{locationKey}.json?";

        // For example, key "abc" gives .../currentconditions/v1/abc.json? followed by the query
        // string.
        REQ_URL = REQ_URL.replace("{locationKey}", locationKey);

        return REQ_URL + buildParams();
    }

    @Override
    public String getLocationKey() {
        return locationKey;
    }
}
