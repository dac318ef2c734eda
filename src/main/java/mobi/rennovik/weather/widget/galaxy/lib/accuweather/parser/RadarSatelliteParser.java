/*
 * Builds a RadarSatellite from a JSON object holding links plus optional Radar and Satellite
 * sections. parse reads the top-level links and then runs parseImages on each section in turn.
 * Both calls fill the same result object: the image size is taken once, and each section's image
 * list goes into the radar or satellite slot chosen by the flag.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.ForecastImage;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.RadarSatellite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadarSatelliteParser extends BaseParser {

	public RadarSatelliteParser(String s) {
		super(s);
	}

	/**
	 * A null section is ignored, leaving the result's fields untouched.
	 */
	private void parseImages(JSONObject json, boolean isRadar, RadarSatellite radarSatellite) {
		int width = 0;
		int height = 0;
		if (json != null) {
			// the image size is only taken once, from a "WIDTHxHEIGHT" string
			if ((radarSatellite.width <= 0) || (radarSatellite.height <= 0)) {
				String size = json.optString("Size");
				if (!TextUtils.isEmpty(size)) {
					// For "640x480" this gives width 640 and height 480. A string that does not
					// split into exactly two parts, such as "640", leaves both at 0, and a
					// non-numeric part throws and forces height to 0, so in both cases nothing is
					// stored.
					String[] parts = size.split("x");
					if (size != null) {
						try {
							if (parts.length == 2) {
								width = Integer.parseInt(parts[0]);
								height = Integer.parseInt(parts[1]);
							}
						} catch (NumberFormatException e) {
							height = 0;
						}
					}
					if ((width > 0) && (height > 0)) {
						radarSatellite.width = width;
						radarSatellite.height = height;
					}
				}
			}
			// Image entries that are not objects are dropped; when the Images key is absent, the
			// list already on the result is not replaced.
			JSONArray imagesArray = json.optJSONArray("Images");
			if (imagesArray != null) {
				ArrayList images = new ArrayList();
				int count = imagesArray.length();
				for (int m = 0; m < count; m++) {
					JSONObject imageJson = imagesArray.optJSONObject(m);
					if (imageJson != null) {
						ForecastImage image = new ForecastImage();
						image.date = imageJson.optString("Date");
						image.url = imageJson.optString("Url");
						images.add(image);
					}
				}
				if (isRadar) {
					radarSatellite.radarImages = images;
				} else {
					radarSatellite.satelliteImages = images;
				}
			}
		}
	}

	public RadarSatellite parse() {
		if (!TextUtils.isEmpty(source)) {
			try {
				json = new JSONObject(source);
			} catch (JSONException e) {
			}
		}

		RadarSatellite result = null;
		if (json != null) {
			result = new RadarSatellite();
			result.link = json.optString("Link");
			result.mobileLink = json.optString("MobileLink");
			JSONObject radar = json.optJSONObject("Radar");
			// Radar is parsed first, so its size wins; the satellite size is used only when the
			// radar section gave no valid size.
			parseImages(radar, true, result);
			JSONObject satellite = json.optJSONObject("Satellite");
			parseImages(satellite, false, result);
		}
		return result;
	}
}
