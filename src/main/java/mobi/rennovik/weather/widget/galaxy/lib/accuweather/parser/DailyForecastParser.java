/*
 * Builds a DailyForecasts model from a forecast JSON document given as text. parse reparses source
 * and passes it to parseForecast, which splits it into the headline and the per-day array.
 * parseDays calls parseDay for each entry, and parseDay hands each nested object to its own
 * helper. The helpers share one rule: a null or empty input object or array yields null, and the
 * list builders skip elements of the wrong kind. rawJson is never assigned by this parser, so
 * getRawJson returns null.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts.AirAndPollen;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts.DailyForecastDay;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts.DayPart;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts.DegreeDays;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts.Headline;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts.SunMoon;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts.TemperatureRange;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Measurement;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Wind;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyForecastParser extends BaseParser {

   public DailyForecastParser(String source) {
      super(source);
   }

   /**
    * Returns null for a missing or empty array, but an empty list when the array has entries and
    * none is an object, for example [1, 2].
    */
   private List parseDays(JSONArray array) {

      List days = null;
      if (array != null && array.length() > 0) {
         days = new ArrayList();
         for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects, such as numbers or strings, are skipped, so the list
            // can be shorter than the array while keeping the order of the objects.
            Object obj = array.opt(i);
            if (obj != null && (obj instanceof JSONObject)) {
               DailyForecastDay day = parseDay((JSONObject) obj);
               if (day != null) {
                  days.add(day);
               }
            }
         }
      }
      return days;
   }

   /**
    * An object with no keys gives null rather than an empty DailyForecasts; a missing Headline or
    * DailyForecasts key leaves that field null.
    */
   private DailyForecasts parseForecast(JSONObject json) {
      DailyForecasts dailyForecast = null;
      if (json != null && json.length() > 0) {
         dailyForecast = new DailyForecasts();
         dailyForecast.headLine = parseHeadline(json.optJSONObject("Headline"));
         dailyForecast.dailyForecasts = parseDays(json.optJSONArray("DailyForecasts"));
      }
      return dailyForecast;
   }

   /**
    * Follows the same rule as parseDays: null for a missing or empty array, otherwise only object
    * entries are kept.
    */
   private List parseAirAndPollenList(JSONArray array) {
      List airAndPollenList = null;
      if (array != null && array.length() > 0) {
         airAndPollenList = new ArrayList();
         for (int i = 0; i < array.length(); i++) {
            Object obj = array.opt(i);
            if (obj != null && (obj instanceof JSONObject)) {
               AirAndPollen airAndPollen = parseAirAndPollen((JSONObject) obj);
               if (airAndPollen != null) {
                  airAndPollenList.add(airAndPollen);
               }
            }
         }
      }
      return airAndPollenList;
   }

   private DailyForecasts.Headline parseHeadline(JSONObject json) {
      DailyForecasts.Headline headline = null;
      if (json != null && json.length() > 0) {
         headline = new Headline();
         headline.effectiveDate = json.optString("EffectiveDate", "");
         // Epoch fields are multiplied by 1000 after reading, so 1500 becomes 1500000 and a
         // missing key stays 0. The 1000l literal keeps the product in long arithmetic.
         headline.effectiveEpochDate = json.optLong("EffectiveEpochDate") * 1000l;
         headline.severity = json.optInt("Severity");
         headline.text = json.optString("Text", "");
         headline.category = json.optString("Category", "");
         headline.endDate = json.optString("EndDate", "");
         headline.endEpochDate = json.optLong("EndEpochDate") * 1000l;
         headline.mobileLink = json.optString("MobileLink", "");
         headline.link = json.optString("Link", "");
      }
      return headline;
   }

   /**
    * Keeps only string entries, so ["A", 5, "B"] becomes ["A", "B"]; a missing or empty array
    * gives null.
    */
   private List parseSources(JSONArray sources) {
      List sourceList = null;
      if (sources != null && sources.length() > 0) {
         sourceList = new ArrayList();
         for (int i = 0; i < sources.length(); i++) {
            Object obj = sources.opt(i);
            if (obj != null && (obj instanceof String)) {
               sourceList.add((String) obj);
            }
         }
      }
      return sourceList;
   }

   /**
    * Fills one forecast day. Sub-objects that are absent or empty stay null because each helper
    * returns null for them, and the epoch date is scaled by 1000 like the headline dates.
    */
   private DailyForecastDay parseDay(JSONObject json) {
      DailyForecastDay day = null;
      if (json != null && json.length() > 0) {
         day = new DailyForecastDay();
         // String fields default to "" when their key is missing.
         day.date = json.optString("Date", "");
         day.epochDate = json.optLong("EpochDate") * 1000l;
         day.sun = parseSunOrMoon(json.optJSONObject("Sun"));
         day.moon = parseSunOrMoon(json.optJSONObject("Moon"));
         day.temperature = parseTemperatureRange(json.optJSONObject("Temperature"));
         day.realFeelTemperature = parseTemperatureRange(json.optJSONObject("RealFeelTemperature"));
         day.realFeelTemperatureShade = parseTemperatureRange(json.optJSONObject("RealFeelTemperatureShade"));
         // HoursOfSun is read with optLong, so a fractional value such as 7.5 is truncated to 7.
         day.hoursOfSun = json.optLong("HoursOfSun");
         day.degreeDaySummary = parseDegreeDays(json.optJSONObject("DegreeDaySummary"));
         day.airAndPollenList = parseAirAndPollenList(json.optJSONArray("AirAndPollen"));
         day.day = parseDayPart(json.optJSONObject("Day"));
         day.night = parseDayPart(json.optJSONObject("Night"));
         day.sources = parseSources(json.optJSONArray("Sources"));
         day.mobileLink = json.optString("MobileLink", "");
         day.link = json.optString("Link", "");
      }
      return day;
   }

   /**
    * Serves both the Sun and Moon objects, so phase and age are read for both and stay "" and 0
    * when the Sun object lacks them.
    */
   private SunMoon parseSunOrMoon(JSONObject json) {
      SunMoon sun = null;
      if (json != null && json.length() > 0) {
         sun = new SunMoon();
         sun.rise = json.optString("Rise", "");
         sun.epochRise = json.optLong("EpochRise") * 1000l;
         sun.set = json.optString("Set", "");
         sun.epochSet = json.optLong("EpochSet") * 1000l;
         sun.phase = json.optString("Phase", "");
         sun.age = json.optInt("Age");
      }
      return sun;
   }

   private TemperatureRange parseTemperatureRange(JSONObject json) {
      TemperatureRange temperatureRange = null;
      if (json != null && json.length() > 0) {
         temperatureRange = new TemperatureRange();
         // Minimum and Maximum go to Measurement.parse even when absent, in which case the
         // argument is null.
         temperatureRange.minimum = Measurement.parse(json.optJSONObject("Minimum"));
         temperatureRange.maximum = Measurement.parse(json.optJSONObject("Maximum"));
      }
      return temperatureRange;
   }

   private DegreeDays parseDegreeDays(JSONObject json) {
      DegreeDays degreeDay = null;
      if (json != null && json.length() > 0) {
         degreeDay = new DegreeDays();
         degreeDay.heating = Measurement.parse(json.optJSONObject("Heating"));
         degreeDay.cooling = Measurement.parse(json.optJSONObject("Cooling"));
      }
      return degreeDay;
   }

   private AirAndPollen parseAirAndPollen(JSONObject json) {
      AirAndPollen airAndPollen = null;
      if (json != null && json.length() > 0) {
         airAndPollen = new AirAndPollen();
         airAndPollen.name = json.optString("Name", "");
         // Value and CategoryValue are read as ints, so 0 stands for a missing key as well as a
         // real zero.
         airAndPollen.value = json.optInt("Value");
         airAndPollen.category = json.optString("Category", "");
         airAndPollen.categoryValue = json.optInt("CategoryValue");
         airAndPollen.type = json.optString("Type", "");
      }
      return airAndPollen;
   }

   private DayPart parseDayPart(JSONObject json) {
      DayPart dayPart = null;
      if (json != null && json.length() > 0) {
         dayPart = new DayPart();
         dayPart.icon = json.optInt("Icon");
         dayPart.iconPhrase = json.optString("IconPhrase", "");
         dayPart.shortPhrase = json.optString("ShortPhrase", "");
         dayPart.longPhrase = json.optString("LongPhrase", "");
         // Probabilities and hour counts are ints that default to 0 when missing, so an absent
         // probability reads the same as 0.
         dayPart.precipitationProbability = json.optInt("PrecipitationProbability");
         dayPart.thunderstormProbability = json.optInt("ThunderstormProbability");
         dayPart.rainProbability = json.optInt("RainProbability");
         dayPart.snowProbability = json.optInt("SnowProbability");
         dayPart.iceProbability = json.optInt("IceProbability");
         // Wind and WindGust are both read with Wind.parse, and each may be null when its key
         // is missing.
         dayPart.wind = Wind.parse(json.optJSONObject("Wind"));
         dayPart.windGust = Wind.parse(json.optJSONObject("WindGust"));
         dayPart.totalLiquid = Measurement.parse(json.optJSONObject("TotalLiquid"));
         dayPart.rain = Measurement.parse(json.optJSONObject("Rain"));
         dayPart.snow = Measurement.parse(json.optJSONObject("Snow"));
         dayPart.ice = Measurement.parse(json.optJSONObject("Ice"));
         dayPart.hoursOfPrecipitation = json.optInt("HoursOfPrecipitation");
         dayPart.hoursOfRain = json.optInt("HoursOfRain");
         dayPart.cloudCover = json.optInt("CloudCover");
      }
      return dayPart;
   }

   /**
    * Setting json to null first makes each call depend only on source, so calling parse twice
    * reparses the text. Invalid or empty text, or an empty object, returns null.
    */
   public DailyForecasts parse() {
      this.json = null;
      if (!TextUtils.isEmpty(this.source)) {
         try {
            this.json = new JSONObject(this.source);
         } catch (JSONException e) {
         }
      }
      DailyForecasts forecast = null;
      if (this.json != null && this.json.length() > 0)
         forecast = parseForecast(this.json);
      return forecast;
   }
}
