/*
 * Parses one life-index JSON object from the source string into a LifeIndex, reading each field
 * with opt* so missing keys fall back to 0, false or the empty string.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser;

import android.text.TextUtils;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.LifeIndex;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.util.FloatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeIndexParser extends BaseParser {

	public LifeIndexParser(String s) {
		super(s);
	}

	public LifeIndex parse() {
		if (!TextUtils.isEmpty(this.source)) {
			try {
				// On an empty or malformed source this.json is left as it was, so the result
				// depends on what the field already holds.
				this.json = new JSONObject(this.source);
			} catch (JSONException e) {
			}
		}
		LifeIndex result = null;
		if (this.json != null) {
			result = new LifeIndex();
			result.name = json.optString("Name");
			result.id = json.optInt("ID");
			result.ascending = json.optBoolean("Ascending");
			result.localDateTime = json.optString("LocalDateTime");
			result.epochDateTime = (json.optLong("EpochDateTime") * 1000L);
			// Value and CategoryValue are read as strings so that both numeric and quoted values
			// parse, e.g. 3.5 gives 3.5f; anything unparseable becomes 0.
			result.value = FloatUtils.parseFloat(json.optString("Value"));
			result.category = json.optString("Category");
			result.categoryValue = FloatUtils.parseFloat(json.optString("CategoryValue"));
			result.text = json.optString("Text");
			result.mobileLink = json.optString("MobileLink");
			result.link = json.optString("Link");
		}
		return result;
	}
}
