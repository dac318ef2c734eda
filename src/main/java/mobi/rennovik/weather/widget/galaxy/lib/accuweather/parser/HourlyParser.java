/*
 * Turns a JSON array of hourly forecast objects into a list of HourlyForecast models. parseList
 * parses the source string held by BaseParser into an array and passes each object element to
 * parseHourly. parseHourly copies scalar fields with opt* defaults and hands nested temperature,
 * distance and wind objects to Measurement.parse and Wind.parse.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.HourlyForecast;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Measurement;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Wind;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HourlyParser extends BaseParser {

	public HourlyParser(String s) {
		super(s);
	}

	/**
	 * Returns null for a null or empty object, so an element written as {} still adds a null entry
	 * to the list. Missing numeric fields become 0 and missing string fields become the empty
	 * string.
	 */
	private HourlyForecast parseHourly(JSONObject json) {
		HourlyForecast result = null;
		if (json != null && json.length() > 0) {
			result = new HourlyForecast();
			result.dateTime = json.optString("DateTime", "");
			// EpochDateTime is in seconds and is scaled to milliseconds, so 3600 becomes 3600000.
			result.epochDateTime = json.optLong("EpochDateTime") * 1000L;
			result.weatherIcon = json.optInt("WeatherIcon");
			result.iconPhrase = json.optString("IconPhrase", "");
			result.isDaylight = json.optBoolean("IsDaylight");
			result.temperature = Measurement.parse(json.optJSONObject("Temperature"));
			result.realFeelTemperature = Measurement.parse(json.optJSONObject("RealFeelTemperature"));
			result.wetBulbTemperature = Measurement.parse(json.optJSONObject("WetBulbTemperature"));
			result.dewPoint = Measurement.parse(json.optJSONObject("DewPoint"));
			result.wind = Wind.parse(json.optJSONObject("Wind"));
			result.windGust = Wind.parse(json.optJSONObject("WindGust"));
			result.relativeHumidity = json.optInt("RelativeHumidity");
			result.visibility = Measurement.parse(json.optJSONObject("Visibility"));
			result.ceiling = Measurement.parse(json.optJSONObject("Ceiling"));
			result.uvIndex = json.optInt("UVIndex");
			result.uvIndexText = json.optString("UVIndexText", "");
			result.precipitationProbability = json.optInt("PrecipitationProbability");
			result.rainProbability = json.optInt("RainProbability");
			result.snowProbability = json.optInt("SnowProbability");
			result.iceProbability = json.optInt("IceProbability");
			result.totalLiquid = Measurement.parse(json.optJSONObject("TotalLiquid"));
			result.rain = Measurement.parse(json.optJSONObject("Rain"));
			result.snow = Measurement.parse(json.optJSONObject("Snow"));
			result.ice = Measurement.parse(json.optJSONObject("Ice"));
			result.cloudCover = json.optInt("CloudCover");
			result.mobileLink = json.optString("MobileLink", "");
			result.link = json.optString("Link", "");
		}
		return result;
	}

	/**
	 * Returns null when the source is empty, is not a JSON array, or is an empty array, so callers
	 * must check for null before the size. Elements that are not JSON objects, such as numbers,
	 * nested arrays or JSON null, are skipped without a placeholder.
	 */
	public List parseList() {
		JSONArray jsonArray = null;
		if (!TextUtils.isEmpty(source)) {
			try {
				// A malformed string leaves jsonArray null, and the check below turns that into a
				// null result.
				jsonArray = new JSONArray(source);
			} catch (JSONException e) {
			}
		}

		List list = null;
		if (jsonArray == null) {
			return null;
		}

		if (jsonArray.length() > 0) {
			list = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Object item = jsonArray.opt(i);
				if ((item != null) && ((item instanceof JSONObject))) {
					list.add(parseHourly((JSONObject) item));
				}
			}
		}
		return list;
	}

}
