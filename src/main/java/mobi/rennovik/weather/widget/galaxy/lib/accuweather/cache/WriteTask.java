/*
 * Pairs a cache file path with the text to write to it.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache;

public class WriteTask {
   final String path;
   final String content;

   public WriteTask(String path, String content) {
      this.path = path;
      this.content = content;
   }

   public boolean writeToDisk() {
      return DiskCache.writeFile(content, path);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o)
         return true;
      if (o == null || getClass() != o.getClass())
         return false;
      WriteTask that = (WriteTask) o;
      if (!path.equals(that.path))
         return false;
      return true;
   }

   @Override
   public int hashCode() {
      return path.hashCode();
   }
}
