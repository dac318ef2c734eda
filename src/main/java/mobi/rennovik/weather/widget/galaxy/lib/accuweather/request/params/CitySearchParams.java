/*
 * Builds the city search URL. The country and admin codes are optional path segments, while the
 * query, offset and alias go into the shared parameter map.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params;

import android.text.TextUtils;

import java.net.URLEncoder;

public class CitySearchParams extends QueryRequest {

    private String countryCode;
    private String adminCode;

    public CitySearchParams() {
    }

    public void setOffset(int offset) {
        params.put("offset", offset + "");
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setAdminCode(String adminCode) {
        this.adminCode = adminCode;
    }

    /**
     * The query is URL-encoded before it is stored; a null or empty query stores an empty string,
     * which buildParams leaves out.
     */
    public void setQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            params.put("q", URLEncoder.encode(query));
        } else {
            params.put("q", "");
        }
    }

    @Override
    public String buildUrl() {
        // An unset code drops its segment together with its slash. For example, country "US" with
        // no admin code gives .../cities/US/search.json?, and neither code gives
        // .../cities/search.json?.
        String REQ_URL = "https://api.accuweather.com/locations/v1/cities/{countryCode}/{adminCode}/search.json?";

        if (TextUtils.isEmpty(countryCode)) {
            REQ_URL = REQ_URL.replace("/{countryCode}", "");
        } else {
            REQ_URL = REQ_URL.replace("{countryCode}", countryCode);
        }

        if (TextUtils.isEmpty(adminCode)) {
            REQ_URL = REQ_URL.replace("/{adminCode}", "");
        } else {
            REQ_URL = REQ_URL.replace("{adminCode}", adminCode);
        }

        return REQ_URL + buildParams();
    }

    public void setAlias(String alias) {
        // The check ignores case, but the value is stored as passed; an invalid alias throws
        // before the map is touched.
        if (!"Never".equalsIgnoreCase(alias) && !"Always".equalsIgnoreCase(alias)) {
            throw new UnsupportedOperationException("alias must in { Never, Always}");
        }
        params.put("alias", alias);
    }
}
