/*
 * Holds the input shared by the parsers, either source text or a ready JSONObject; rawJson stays
 * null until a subclass sets it after parsing.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser;

import org.json.JSONObject;

public abstract class BaseParser {
   public JSONObject json;
   public String source;
   protected String rawJson;

   public BaseParser(String source) {
      this.source = source;
   }

   public BaseParser(JSONObject json) {
      this.json = json;
   }

   public String getRawJson() {
      return this.rawJson;
   }
}
