/*
 * Builds the geoposition city search URL, with the position in the q parameter.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params;

public class GeoPositionParams extends QueryRequest {

    public void setPosition(float latitude, float longitude) {
        // Float formatting: 1.5f and 2.25f give q=1.5,2.25.
        params.put("q", latitude + "," + longitude);
    }

    @Override
    public String buildUrl() {
        String REQ_URL = "https://api.accuweather.com/locations/v1/cities/geoposition/search.json?";
        return REQ_URL + buildParams();
    }

}
