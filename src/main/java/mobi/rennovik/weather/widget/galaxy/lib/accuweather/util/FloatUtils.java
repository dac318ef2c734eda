/*
 * Parses a string to a float, returning the default for null, empty or unparseable input, so "abc"
 * gives 0.0 from the one-argument form.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.util;

import android.text.TextUtils;

public class FloatUtils {
	public static float parseFloat(String param, float defaultValue) {
		float f;
		if (!TextUtils.isEmpty(param)) {
			try {
				f = Float.parseFloat(param);
			} catch (Exception e) {
				f = defaultValue;
			}
		} else {
			f = defaultValue;
		}
		return f;
	}

	public static float parseFloat(String param) {
		return parseFloat(param, 0.0F);
	}
}
