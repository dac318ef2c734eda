/*
 * Drains DiskCache's write queue on the looper it is given, and each message takes at most one
 * task from the head and writes it.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WriteHandler extends Handler {
   WriteHandler(Looper looper) {
      super(looper);
   }

   @Override
   public void handleMessage(Message msg) {
      WriteTask task = DiskCache.writeQueue.poll();
      if (task != null) {
         task.writeToDisk();
      }
   }
}
