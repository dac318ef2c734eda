/*
 * Maps cache type numbers 1 to 4 to file names inside a location's cache directory, and holds the
 * flag DiskCache reads to decide whether the body hash joins that directory name.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache;

import java.util.HashMap;

public class CacheTypes {

   private static HashMap typeNames = new HashMap();
   public static boolean useKeyInPath = false;

   static {
      typeNames.put(Integer.valueOf(1), "city_data");
      typeNames.put(Integer.valueOf(2), "current_data");
      typeNames.put(Integer.valueOf(3), "hour_data");
      typeNames.put(Integer.valueOf(4), "day_data");
   }

   public static String typeName(int type) {
      // Any other number, such as 0 or 5, throws here rather than yielding a null file name.
      if (!typeNames.containsKey(Integer.valueOf(type)))
         throw new UnsupportedOperationException("cache type must in { AccuDiskCacheConfig.CACHE_TYPE_CITY,"
               + "AccuDiskCacheConfig.CACHE_TYPE_CURRENT,AccuDiskCacheConfig.CACHE_TYPE_HOURLY,"
               + "AccuDiskCacheConfig.CACHE_TYPE_DAILY }");
      return (String) typeNames.get(Integer.valueOf(type));
   }
}
