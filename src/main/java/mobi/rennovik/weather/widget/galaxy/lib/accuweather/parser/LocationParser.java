/*
 * Maps a location JSON object onto the Location model, copying top-level fields and building each
 * nested part from its own sub-object. Nested parts are filled only when their key holds an object
 * or array, so an absent one leaves that Location field untouched.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location.AdministrativeArea;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location.Country;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location.GeoPosition;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location.Region;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location.SupplementalAdminArea;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location.TimeZone;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.ValueWrapper;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.util.FloatUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one location object into a Location. Returns null when the source is empty, is not
 * valid JSON, or has an empty Key.
 */
public class LocationParser extends BaseParser {
   public LocationParser(String source) {
      super(source);
   }

   public Location parse() {
      Location result = null;
      // The source is parsed only while json is still null, so a second call to parse works on the
      // object from the first call instead of reparsing source. Malformed text is ignored and
      // leaves json null.
      if (this.json == null && !TextUtils.isEmpty(this.source)) {
         try {
            this.json = new JSONObject(this.source);
         } catch (JSONException e) {
         }
      }
      if (this.json != null) {
         Location loc = new Location();
         // Version is read before the key check, but the whole Location is dropped if Key turns
         // out to be empty.
         loc.version = this.json.optInt("Version");
         loc.key = this.json.optString("Key");
         // A location without a key is treated as missing.
         if (!TextUtils.isEmpty(loc.key)) {
            loc.type = this.json.optString("Type");
            loc.rank = this.json.optInt("Rank");
            loc.localizedName = this.json.optString("LocalizedName");
            loc.englishName = this.json.optString("EnglishName");
            loc.postalCode = this.json.optString("PrimaryPostalCode");
            loc.isAlias = this.json.optBoolean("IsAlias");
            JSONObject regionJson = this.json.optJSONObject("Region");
            // Region, Country, AdministrativeArea and TimeZone follow one pattern: the sub-model
            // is built only when the key holds an object, and missing inner keys give "", 0 or
            // false.
            if (regionJson != null) {
               Region region = new Region();
               region.id = regionJson.optString("ID");
               region.localizedName = regionJson.optString("LocalizedName");
               region.englishName = regionJson.optString("EnglishName");
               loc.region = region;
            }
            JSONObject countryJson = this.json.optJSONObject("Country");
            if (countryJson != null) {
               Country country = new Country();
               country.id = countryJson.optString("ID");
               country.localizedName = countryJson.optString("LocalizedName");
               country.englishName = countryJson.optString("EnglishName");
               loc.country = country;
            }
            JSONObject adminAreaJson = this.json.optJSONObject("AdministrativeArea");
            if (adminAreaJson != null) {
               AdministrativeArea adminArea = new AdministrativeArea();
               adminArea.id = adminAreaJson.optString("ID");
               adminArea.localizedName = adminAreaJson.optString("LocalizedName");
               adminArea.englishName = adminAreaJson.optString("EnglishName");
               adminArea.level = adminAreaJson.optInt("Level");
               adminArea.localizedType = adminAreaJson.optString("LocalizedType");
               adminArea.englishType = adminAreaJson.optString("EnglishType");
               adminArea.countryId = adminAreaJson.optString("CountryID");
               loc.adminArea = adminArea;
            }
            JSONObject timeZoneJson = this.json.optJSONObject("TimeZone");
            if (timeZoneJson != null) {
               TimeZone tz = new TimeZone();
               tz.code = timeZoneJson.optString("Code");
               tz.name = timeZoneJson.optString("Name");
               // GmtOffset is read as a string and handed to FloatUtils.parseFloat. optString
               // turns a JSON number such as 5.5 into the text "5.5", so both numeric and string
               // forms reach the same call.
               tz.gmtOffset = FloatUtils.parseFloat(timeZoneJson.optString("GmtOffset"));
               tz.isDaylightSaving = timeZoneJson.optBoolean("IsDaylightSaving");
               tz.nextOffsetChange = timeZoneJson.optString("NextOffsetChange");
               loc.timeZone = tz;
            }
            JSONObject geoPositionJson = this.json.optJSONObject("GeoPosition");
            if (geoPositionJson != null) {
               GeoPosition gp = new GeoPosition();
               // Latitude and longitude go through the same string-to-float path as GmtOffset.
               gp.latitude = FloatUtils.parseFloat(geoPositionJson.optString("Latitude"));
               gp.longitude = FloatUtils.parseFloat(geoPositionJson.optString("Longitude"));
               JSONObject elevationJson = geoPositionJson.optJSONObject("Elevation");
               // Elevation is parsed only when present, so without it gp.elevation keeps its
               // default.
               if (elevationJson != null)
                  gp.elevation = ValueWrapper.parse(elevationJson);
               loc.geoPosition = gp;
            }
            JSONArray adminAreasJson = this.json.optJSONArray("SupplementalAdminAreas");
            // A present but empty array still produces an empty list, unlike an absent key, where
            // the field is not set at all.
            if (adminAreasJson != null) {
               List areas = new ArrayList();
               int len = adminAreasJson.length();
               // Each array entry becomes one SupplementalAdminArea, in array order, with Level,
               // LocalizedName and EnglishName copied across.
               for (int i = 0; i < len; i++) {
                  JSONObject areaJson = adminAreasJson.optJSONObject(i);
                  SupplementalAdminArea area = new SupplementalAdminArea();
                  area.level = areaJson.optInt("Level");
                  area.localizedName = areaJson.optString("LocalizedName");
                  area.englishName = areaJson.optString("EnglishName");
                  areas.add(area);
               }
               loc.supplementalAdminAreas = areas;
            }
            // rawJson is re-serialized from the parsed object, not copied from the source text.
            this.rawJson = this.json.toString();
            result = loc;
         }
      }
      return result;
   }
}
