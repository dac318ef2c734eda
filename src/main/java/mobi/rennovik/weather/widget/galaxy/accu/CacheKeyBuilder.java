/*
 * Builds cache keys of the form key:part:timestamp, with the part chosen by type (1 current, 2
 * hour, 3 day, -1 all).
 */
package mobi.rennovik.weather.widget.galaxy.accu;

public class CacheKeyBuilder {
    public static String cacheKey(String key, int type) {
        return cacheKey(key, type, System.currentTimeMillis());
    }

    public static String cacheKey(String key, int type, long timestamp) {
        String suffix;
        switch (type) {
            case 1:
                suffix = "current";
                break;
            case 2:
                suffix = "hour";
                break;
            case 3:
                suffix = "day";
                break;
            case -1:
                suffix = "all";
                break;
            // Unknown types fall back to "current", so cacheKey("k", 9, 5) gives "k:current:5",
            // the same as type 1.
            default:
                suffix = "current";
                break;
        }
        return key + ":" + suffix + ":" + timestamp;
    }
}
