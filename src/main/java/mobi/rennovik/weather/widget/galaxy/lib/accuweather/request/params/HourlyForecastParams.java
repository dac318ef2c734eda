/*
 * Builds the hourly forecast URL from an hour count and a location key, both checked only when
 * buildUrl runs.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params;

import android.text.TextUtils;

public class HourlyForecastParams extends QueryRequest {

    /**
     * Defaults to 0, which validation rejects; only 1, 12, 24, 72, 120 and 240 pass.
     */
    private int hourCount;

    private String locationKey;

    private void validateHourCount(int hourCount) {
        if (hourCount != 1 && hourCount != 12
                && hourCount != 24 && hourCount != 72
                && hourCount != 120 && hourCount != 240) {
            throw new UnsupportedOperationException("day count must in { 1,12,24,72,120,240 }");
        }
    }

    public void setHourCount(int hourCount) {
        this.hourCount = hourCount;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    /**
     * Stored as the string "true" or "false".
     */
    public void setMetric(boolean metric) {
        params.put("metric", metric + "");
    }

    @Override
    public String buildUrl() {
        // The count is validated before the key is checked, so a bad count is reported even when
        // the key is also missing.
        validateHourCount(hourCount);
        if (TextUtils.isEmpty(locationKey)) {
            throw new NullPointerException("AccuHourlyParams : locationKey can't be null !!!!");
        }

        String REQ_URL = "https://api.accuweather.com/forecasts/v1/hourly/{hour_count}hour/{locationKey}.json?";

        // Hour count 24 with key "abc" gives .../forecasts/v1/hourly/24hour/abc.json?.
        REQ_URL = REQ_URL.replace("{hour_count}", hourCount + "");
        REQ_URL = REQ_URL.replace("{locationKey}", locationKey);

        return REQ_URL + buildParams();
    }

    @Override
    public String getLocationKey() {
        return locationKey;
    }
}
