/*
 * Turns a current-conditions JSON object into a CurrentConditions model by copying top-level
 * fields and handing nested objects to ValueWrapper, CurrentWind and SummaryWrapper. Input comes
 * either as text, parsed on each call to parse, or as a JSONObject given to the constructor.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser;

import android.text.TextUtils;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentWind;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.SummaryWrapper;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.ValueWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentConditionsParser extends BaseParser {

   public CurrentConditionsParser(String source) {
      super(source);
   }

   public CurrentConditionsParser(JSONObject json) {
      super(json);
   }

   public CurrentConditions parse() {
      // A JSONObject passed to the constructor leaves source null, so this step is skipped and
      // that object is used as is. Malformed text is ignored and leaves json unchanged, so null is
      // returned if json was never set.
      if (!TextUtils.isEmpty(this.source)) {
         try {
            this.json = new JSONObject(this.source);
         } catch (JSONException e) {
         }
      }
      CurrentConditions cc = null;
      if (this.json != null) {
         cc = new CurrentConditions();
         // Missing keys fall back to the org.json defaults of "" for strings, 0 for numbers and
         // false for booleans, so a sparse object still yields a model rather than an error.
         cc.dateTime = this.json.optString("LocalObservationDateTime");
         cc.epochTime = this.json.optLong("EpochTime");
         cc.weatherText = this.json.optString("WeatherText");
         cc.weatherIcon = this.json.optInt("WeatherIcon");
         cc.isDayTime = this.json.optBoolean("IsDayTime");
         // optJSONObject returns null when the key is missing or does not hold an object, and that
         // null is passed on to ValueWrapper.parse.
         cc.temp = ValueWrapper.parse(this.json.optJSONObject("Temperature"));
         cc.realFeelTemp = ValueWrapper.parse(this.json.optJSONObject("RealFeelTemperature"));
         cc.realFeelTempShade = ValueWrapper.parse(this.json.optJSONObject("RealFeelTemperatureShade"));
         cc.relativeHum = this.json.optInt("RelativeHumidity");
         cc.dewPointTemp = ValueWrapper.parse(this.json.optJSONObject("DewPoint"));
         cc.wind = CurrentWind.parse(this.json.optJSONObject("Wind"));
         JSONObject windGustJson = this.json.optJSONObject("WindGust");

         // Only the Speed part of WindGust is kept; without a WindGust object the field is left
         // untouched.
         if (windGustJson != null)
            cc.windGustSpeed = ValueWrapper.parse(windGustJson.optJSONObject("Speed"));
         cc.uvIndex = this.json.optInt("UVIndex");
         cc.uvIndexText = this.json.optString("UVIndexText");
         cc.visibility = ValueWrapper.parse(this.json.optJSONObject("Visibility"));
         cc.obsToVisibility = this.json.optString("ObstructionsToVisibility");
         cc.cloudCover = this.json.optInt("CloudCover");
         cc.ceiling = ValueWrapper.parse(this.json.optJSONObject("Ceiling"));
         cc.pressure = ValueWrapper.parse(this.json.optJSONObject("Pressure"));
         // Both tendency fields are set only when PressureTendency holds an object.
         JSONObject pressureTendencyJson = this.json.optJSONObject("PressureTendency");
         if (pressureTendencyJson != null) {
            cc.pressureTendText = pressureTendencyJson.optString("LocalizedText");
            cc.pressureTendCode = pressureTendencyJson.optString("Code");
         }
         cc.past24HourTempDeparture = ValueWrapper.parse(this.json.optJSONObject("Past24HourTemperatureDeparture"));
         cc.apparentTemp = ValueWrapper.parse(this.json.optJSONObject("ApparentTemperature"));
         cc.windChillTemp = ValueWrapper.parse(this.json.optJSONObject("WindChillTemperature"));
         cc.wetBulbTemp = ValueWrapper.parse(this.json.optJSONObject("WetBulbTemperature"));
         cc.precip1hr = ValueWrapper.parse(this.json.optJSONObject("Precip1hr"));
         cc.precipitationSumm = SummaryWrapper.parse(this.json.optJSONObject("PrecipitationSummary"), 1);
         cc.tempSumm = SummaryWrapper.parse(this.json.optJSONObject("TemperatureSummary"), 2);
         cc.mobileLink = this.json.optString("MobileLink");
         cc.link = this.json.optString("Link");
         // rawJson is re-serialized from the parsed object, so it need not match the source text
         // character for character.
         this.rawJson = this.json.toString();
      }
      return cc;
   }
}
