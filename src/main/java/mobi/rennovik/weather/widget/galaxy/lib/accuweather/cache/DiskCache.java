/*
 * Keeps weather responses as text files, with one directory per location key and one file per
 * cache type. Reads run on the caller's thread under a per-path read lock and pass the text to the
 * matching parser. Writes are queued as WriteTask objects and performed on the WriteDisk
 * HandlerThread under the write lock for the same path, so a read never overlaps a write of that
 * file.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.AccuWeatherSdk;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.CurrentConditionsParser;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.DailyForecastParser;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.HourlyParser;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.QueryRequest;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.util.FileUtils;

public class DiskCache {
   private static Handler writeHandler = null;
   static final ConcurrentLinkedQueue<WriteTask> writeQueue = new ConcurrentLinkedQueue<WriteTask>();
   /**
    * Maps each file path string to its ReentrantReadWriteLock; entries are added by lockFor and
    * never removed.
    */
   private static ConcurrentHashMap fileLocks = new ConcurrentHashMap();

   // Returns the cache directory path, or "" when it does not exist and may not be created.
   private static String buildPath(String key, String bodyHash, boolean mkifnot) {
      // With key "123" and useKeyInPath false the directory is cacheDir/123_L_, and with the flag
      // on and body hash "ab" it is cacheDir/123_L_ab. File.mkdir creates only this last
      // directory, so the cache root must already exist.
      String path = AccuWeatherSdk.getCacheDir() + File.separator + key + "_L_"
            + (CacheTypes.useKeyInPath ? bodyHash : "");
      File file = new File(path);
      if (!file.exists()) {
         if (mkifnot) {
            file.mkdir();
         } else {
            path = "";
         }
      }
      return path;
   }

   private static String cacheDir(QueryRequest queryRequest, boolean mkifnot) {
      return buildPath(queryRequest.getLocationKey(), queryRequest.getBodyHash(), mkifnot);
   }

   public static CurrentConditions readCurrent(QueryRequest queryRequest) {
      CurrentConditions cur = null;
      if (!TextUtils.isEmpty(queryRequest.getLocationKey())) {
         String currentStr = readCache(queryRequest, 2);
         if (!TextUtils.isEmpty(currentStr)) {
            CurrentConditionsParser ccp = new CurrentConditionsParser(currentStr);
            cur = ccp.parse();
         }
      }
      return cur;
   }

   /**
    * Synchronized so that two threads asking for the same new path cannot each create a different
    * lock, which would let a read and a write of one file run at once.
    */
   private static synchronized ReentrantReadWriteLock lockFor(String path) {
      ReentrantReadWriteLock lock = null;
      if (fileLocks.containsKey(path)) {
         lock = (ReentrantReadWriteLock) fileLocks.get(path);
         return lock;
      }
      lock = new ReentrantReadWriteLock();
      fileLocks.put(path, lock);
      return lock;
   }

   public static String readCache(QueryRequest queryRequest, int cacheType) {
      if (TextUtils.isEmpty(queryRequest.getLocationKey()))
         return "";

      String cacheDir = cacheDir(queryRequest, false);
      String fileName = CacheTypes.typeName(cacheType);
      String cacheFile = cacheDir + File.separator + fileName;

      ReentrantReadWriteLock rwl = lockFor(cacheFile);
      rwl.readLock().lock();
      byte[] data = FileUtils.readBytes(new File(cacheFile));
      rwl.readLock().unlock();

      // An empty or unreadable file yields "", which readCurrent treats as no cache. new String
      // here and getBytes in writeFile both use the platform default charset, so the text
      // round-trips.
      return (data != null && data.length > 0) ? new String(data) : "";
   }

   public static List readHourly(QueryRequest queryRequest) throws Exception {
      String hourlyStr = readCache(queryRequest, 3);
      HourlyParser hp = new HourlyParser(hourlyStr);
      return hp.parseList();
   }

   public static DailyForecasts readDaily(QueryRequest queryRequest) throws Exception {
      // An empty cache reaches DailyForecastParser as "", for which parse returns null.
      String dailyStr = readCache(queryRequest, 4);
      DailyForecastParser dfp = new DailyForecastParser(dailyStr);
      return dfp.parse();
   }

   // Only the latest pending write per file is kept in the queue.
   private static void enqueue(WriteTask item) {
      // WriteTask equality is by path only, so an older pending write for the same file is dropped
      // and the new content goes to the tail of the queue.
      if (writeQueue.contains(item))
         writeQueue.remove(item);
      writeQueue.add(item);
      // One message is sent per call even when a task was replaced, so the handler can get more
      // messages than tasks; the extra ones find the queue empty and do nothing.
      writeHandler.sendEmptyMessage(1);
   }

   static {
      HandlerThread handlerThread = new HandlerThread("WriteDisk");
      handlerThread.start();
      writeHandler = new WriteHandler(handlerThread.getLooper());
   }

   public static void write(QueryRequest queryRequest, int type, String cacheStr) {
      if (TextUtils.isEmpty(queryRequest.getLocationKey()) || TextUtils.isEmpty(cacheStr))
         return;
      // The directory is created here on the caller's thread, and the file is written later on the
      // background thread. An unknown type throws before anything is queued.
      String cacheDir = cacheDir(queryRequest, true);
      String cacheFileName = CacheTypes.typeName(type);
      String cacheFile = cacheDir + File.separator + cacheFileName;
      enqueue(new WriteTask(cacheFile, cacheStr));
   }

   public static boolean writeFile(String content, String path) {
      if (TextUtils.isEmpty(content))
         return false;

      ReentrantReadWriteLock rwl = lockFor(path);
      rwl.writeLock().lock();
      boolean wt = FileUtils.writeBytes(content.getBytes(), new File(path));
      rwl.writeLock().unlock();
      return wt;
   }
}
