/*
 * Keeps, for each city key, a small JSON file holding the timestamps stored for current, hourly
 * and daily data, and tells callers which of the three are stale. Each city has its own read-write
 * lock: readers hold the read lock only while loading the bytes, and saveTimestamp holds the write
 * lock across the read, the merge and the write. Types 1, 2 and 3 mean current, hour and day
 * throughout, as in CacheKeyBuilder.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCache {
    /**
     * One lock per distinct city key, created on first use and kept for the life of the process.
     */
    private static Map lockMap = new HashMap();
    public static int getExpiredFlags(String cityKey) {
        // 7 sets all three bits. It is the answer for an empty key, a missing or unreadable file,
        // or JSON that fails to parse.
        int expiredFlags = 7;
        if (!TextUtils.isEmpty(cityKey)) {
            ReentrantReadWriteLock rwl = getLock(cityKey);

            rwl.readLock().lock();
            File cacheFile = getCacheFile(cityKey);
            boolean exists = fileExists(cacheFile);

            byte[] fileByteData = null;
            if(exists){
                fileByteData = FileUtils.readBytes(cacheFile);
            }
            // Released before parsing, so other readers and writers wait only for the file read.
            rwl.readLock().unlock();

            if(fileByteData != null){
                String fileData = new String(fileByteData);
                try {
                    JSONObject json = new JSONObject(fileData);
                    long curValue = json.optLong("current", -1);
                    long dayValue = json.optLong("day", -1);
                    long hourValue = json.optLong("hour", -1);

                    // Current data lasts one hour (3,600,000 ms) and hourly and daily data four
                    // hours (14,400,000 ms). For example, a current stamp 90 minutes old gives
                    // 5,400,000 > 3,600,000, so it is stale.
                    boolean isCurrentOverdue = isExpired(1*60*60*1000, curValue);
                    boolean isHourOverdue = isExpired(4*60*60*1000, hourValue);
                    boolean isDayOverdue = isExpired(4*60*60*1000, dayValue);
                    // The bits are current 1, day 2 and hour 4; a stale current, a fresh hour and
                    // an absent day give 1 | 0 | 2 = 3.
                    int current = isCurrentOverdue ? 1:0;
                    int hour = isHourOverdue ? 4:0;
                    int day = isDayOverdue ? 2:0;
                    expiredFlags = current | hour | day;
                }catch (JSONException e) {

                }

            }else{
                expiredFlags = 7;
            }

        }

        return expiredFlags;
    }

    /**
     * Returns the stored stamp for type 1, 2 or 3. It returns -1 for any other type, an absent
     * entry, a missing file or unparsable JSON; unlike the flags lookup, it does not check for an
     * empty key first.
     */
    public static long getTimestamp(String cityKey, int cacheType) {
        long value = -1;
        ReentrantReadWriteLock rwl = getLock(cityKey);
        rwl.readLock().lock();
        File cacheFile = getCacheFile(cityKey);
        boolean exists = fileExists(cacheFile);
        byte[] fileByteData = null;
        if(exists){
            fileByteData = FileUtils.readBytes(cacheFile);
        }
        rwl.readLock().unlock();

        if(fileByteData != null){
            String fileData = new String(fileByteData);
            try {
                JSONObject json = new JSONObject(fileData);
                switch (cacheType) {
                    case 1:
                        value = json.optLong("current", -1);
                        break ;
                    case 2:
                        value = json.optLong("hour", -1);
                        break ;
                    case 3:
                        value = json.optLong("day", -1);
                        break ;
                    default:
                        value = -1;
                }
            }catch (JSONException e) {

            }

        }else{
            value = -1;
        }

        return value;
    }

    /**
     * Maps type 1/2/3 to bit 1/4/2 and tests that bit in expiredFlags. Unknown types map to 0,
     * which always matches.
     */
    public static boolean matchesFlag(int expiredFlags, int flag) {
        switch (flag) {
            case 1:
                flag = 1;
                break ;
            case 2:
                flag = 4;
                break ;
            case 3:
                flag = 2;
                break ;
            default:
                flag = 0;
        }

        // With flags 3, type 3 maps to bit 2, and 2 & 3 = 2 matches; type 2 maps to bit 4, and 4 &
        // 3 = 0 does not.
        if((flag & expiredFlags) == flag) {
            return true;
        }

        return false;
    }

    private static boolean isExpired(long overdue, long timestamp) {
        // A stamp of 0 or less is stale, and that includes the -1 default for an absent entry.
        // Because the difference is absolute, a stamp further ahead of the clock than the window
        // is stale too.
        if (timestamp <= 0 || Math.abs(timestamp - System.currentTimeMillis()) > overdue) {     // 超过过期时间
            return true;
        }
        return false;
    }

    private static boolean fileExists(File file) {
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    /**
     * Merges one timestamp into the city's file under the write lock. A missing, unreadable or
     * unparsable file starts a fresh object. An unknown type rewrites the file unchanged. Returns
     * true only when the write succeeds.
     */
    public static boolean saveTimestamp(String cityKey, int cacheType, long timestamp) {
        boolean result = false;

        if(!TextUtils.isEmpty(cityKey)){
            ReentrantReadWriteLock rwl = getLock(cityKey);

            // The existing file is read under the same write lock as the write, so other holders
            // of this city's lock cannot come between the read and the write.
            rwl.writeLock().lock();
            JSONObject json = new JSONObject();
            File cacheFile = getCacheFile(cityKey);
            boolean exists = fileExists(cacheFile);
            if (exists) {
                byte[] fileByteData = FileUtils.readBytes(cacheFile);
                if (fileByteData != null) {
                    String fileData = new String(fileByteData);
                    try {
                        json = new JSONObject(fileData);
                    } catch (JSONException e) {
                        // keeps the fresh object
                    }
                }
            }
            try {
                //存入json数据
                switch (cacheType) {
                    case 1:
                        json.put("current", timestamp);
                        break ;
                    case 2:
                        json.put("hour", timestamp);
                        break ;
                    case 3:
                        json.put("day", timestamp);
                        break ;
                    default:
                }

                byte[] saveData = json.toString().getBytes();
                result = FileUtils.writeBytes(saveData, cacheFile);
            }catch (JSONException e) {

            }

            rwl.writeLock().unlock();
        }

        return result;
    }

    /**
     * 获取该城市Key的读写锁，没有则创建一个
     */
    private static synchronized ReentrantReadWriteLock getLock(String cityKey) {
        // Synchronized on the class, so two threads asking for a new key at the same moment get
        // the same lock.
        ReentrantReadWriteLock rwl;
        if (lockMap.containsKey(cityKey)) {
            rwl = (ReentrantReadWriteLock) lockMap.get(cityKey);
        }else {
            rwl = new ReentrantReadWriteLock();
            lockMap.put(cityKey, rwl);
        }
        return rwl;
    }

    private static File getCacheFile(String cityKey) {
        // Files live at <files dir>/accu/overdue/<cityKey>. The directory is made on demand; if
        // that fails, null is returned, which fileExists treats as no file.
        File cacheFileDir = App.getAppContext().getFilesDir();
        File cacheDir = new File(cacheFileDir.getAbsolutePath() + "/accu/overdue/");
        if (!fileExists(cacheDir)) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }
        return new File(cacheDir, cityKey);
    }
}
