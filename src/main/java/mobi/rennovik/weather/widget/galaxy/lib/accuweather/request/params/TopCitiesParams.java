/*
 * Builds the top cities URL for a group size, which buildUrl accepts only as 50, 100 or 150.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params;

public class TopCitiesParams extends QueryRequest {

    /**
     * Defaults to 0, so setGroup must run before buildUrl, getUrl or toString, each of which would
     * otherwise throw.
     */
    private int group;

    private void validateGroup(int group) {
        if (group == 50 || group == 100 || group == 150) {
        } else {
            throw new UnsupportedOperationException("alias must in { 50, 100, 150}");
        }
    }

    public void setGroup(int group) {
        this.group = group;
    }

    @Override
    public String buildUrl() {
        validateGroup(group);
        String REQ_URL = "";
        if (group < 50) {
            REQ_URL = "https://api.accuweather.com/locations/v1/topcities/{group}.json?".replace("{group}", "50");
        } else {
            // Group 100 gives .../topcities/100.json?.
            REQ_URL = "https://api.accuweather.com/locations/v1/topcities/{group}.json?".replace("{group}", group + "");
        }

        return REQ_URL + buildParams();
    }
}
