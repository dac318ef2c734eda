/*
 * Base class for all parameter objects: subclasses build their path in buildUrl and append
 * buildParams, a query string made from a map of String values that every instance starts with an
 * apikey entry in. RequestManager reads the tag, mode and shouldCache values to decide how a
 * request runs and whether it can be cancelled.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class QueryRequest {

    private static final String API_HOST = "https://api.accuweather.com";

    protected boolean cacheEnabled = true;
    private String tag = "";
    /**
     * 1 reads from DiskCache and 2, the default, queries the network; RequestManager acts on no
     * other value.
     */
    private int mode = 2;
    private boolean shouldCache = false;

    /**
     * Every value must be a String because buildParams casts each one, so the setters convert
     * booleans and ints with + "".
     */
    protected Map params = new HashMap();

    {
        params.put("apikey", "YOUR_ACCUWEATHER_API_KEY");
    }

    public String getLanguage() {
        // A missing or empty language yields "en-us", but that default is not added to the map, so
        // it does not appear in the URL.
        return TextUtils.isEmpty((String) params.get("language")) ? "en-us" : (String) params.get("language");
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    public void setLanguage(String language) {
        params.put("language", language);
    }

    public void setDetails(boolean details) {
        params.put("details", details + "");
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @param cacheEnabled the cacheEnabled to set
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /**
     * @return the cacheEnabled
     */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public int getMode() {
        return mode;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public abstract String buildUrl();

    /** The URL actually requested: buildUrl() on the host named by the "accuweather.base.url" setting. */
    public String getUrl() {
        return buildUrl().replace(API_HOST, System.getProperty("accuweather.base.url", API_HOST));
    }

    /** Tells requests with the same parameters apart in the disk cache path. */
    public String getBodyHash() {
        // HashMap.hashCode sums the entry hashes, so the result ignores insertion order; for
        // example, a hash of 255 gives "ff".
        return Integer.toHexString(params.hashCode());
    }

    public String getLocationKey() {
        return null;
    }

    protected String buildParams() {
        StringBuilder result = new StringBuilder();

        Set entrySet = params.entrySet();
        int size = entrySet.size();

        int count = -1;
        // Entries with an empty key or value are skipped, and pairs come out in HashMap iteration
        // order, not in the order they were put.
        for (Iterator iter = entrySet.iterator(); iter.hasNext(); ) {
            Entry element = (Entry) iter.next();
            String key = (String) element.getKey();
            String value = (String) element.getValue();

            count++;
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            result.append(key).append("=").append(value);

            if (count != size - 1) {
                result.append("&");
            }

        }

        return result.toString();
    }

    @Override
    public String toString() {
        // Because this calls buildUrl, toString throws in subclasses whose required fields are
        // unset.
        return "request url = " + buildUrl();
    }
}
