/*
 * Builds the daily forecast URL from a day count and a location key; both are checked only when
 * buildUrl runs, not in the setters.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params;

import android.text.TextUtils;

public class DailyForecastParams extends QueryRequest {

    /**
     * Defaults to 0, which validateDayCount rejects, so setDayCount must be called with 1, 5, 10,
     * 15, 25 or 45 before building.
     */
    private int dayCount;

    private String locationKey;

    private void validateDayCount(int dayCount) {
        if (dayCount != 1 && dayCount != 5
                && dayCount != 10 && dayCount != 15
                && dayCount != 25 && dayCount != 45) {
            throw new UnsupportedOperationException("day count must in { 1,5,10,15,25,45 }");
        }
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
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
        validateDayCount(dayCount);
        if (TextUtils.isEmpty(locationKey)) {
            throw new NullPointerException("AccuDailyParams : locationKey can't be null !!!!");
        }
        String REQ_URL = "https://api.accuweather.com/forecasts/v1/daily/{day_count}day/{locationkey}.json?";

        // Day count 5 with key "abc" gives .../forecasts/v1/daily/5day/abc.json?.
        REQ_URL = REQ_URL.replace("{day_count}", dayCount + "");
        REQ_URL = REQ_URL.replace("{locationkey}", locationKey);

        return REQ_URL + buildParams();
    }

    @Override
    public String getLocationKey() {
        return locationKey;
    }
}
