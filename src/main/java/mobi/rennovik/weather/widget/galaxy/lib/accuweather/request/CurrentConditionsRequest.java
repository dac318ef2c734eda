/*
 * Parses a current-conditions response that may be either a JSON array or a single object into a
 * CurrentConditions model. The chosen JSON is written to the disk cache when the query allows it,
 * and error code 6 is reported when nothing parses.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache.DiskCache;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.CurrentConditionsParser;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.QueryRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentConditionsRequest extends AccuRequest {

	public CurrentConditionsRequest(RequestQueue queue, QueryRequest queryRequest, AccuResponse.ResponseListener responseListener) {
		super(queue, 0, queryRequest, responseListener);
	}

	@Override
	protected Response parseResponse(NetworkResponse response, String string, Cache.Entry entry) {
		JSONArray json = null;
		try {
			// An array is tried first; if the body is not an array, the single-object branch below
			// is used instead.
			json = new JSONArray(string);
		} catch (JSONException e) {
		}
		JSONObject jsonObject = null;
		CurrentConditionsParser currentConditionsParser = null;
		CurrentConditions currentConditions = null;
		if (json != null) {
			// the first entry that parses is used
			int arrayLen = json.length();
			for (int n = 0; n < arrayLen; n++) {
				jsonObject = json.optJSONObject(n);
				// A fresh parser per element keeps the parser that produced the result, and that
				// parser's raw JSON is what gets cached below. For [A, B] where A fails and B
				// parses, only B is used.
				currentConditionsParser = new CurrentConditionsParser(jsonObject);
				currentConditions = currentConditionsParser.parse();
				if (currentConditions != null)
					break;
			}
		} else {
			jsonObject = null;
			try {
				jsonObject = new JSONObject(string);
			} catch (JSONException e) {
			}

			if (jsonObject != null) {
				currentConditionsParser = new CurrentConditionsParser(jsonObject);
				currentConditions = currentConditionsParser.parse();
			}

		}

		Response result;
		if (currentConditions != null) {
			if (query.isCacheEnabled()) {
				// currentConditionsParser is non-null here because a non-null result can only come
				// from one of the parse calls above.
				DiskCache.write(query, 2, currentConditionsParser.getRawJson());
			}
			result = Response.success(currentConditions, entry);
		} else {
			AccuResponseError error = new AccuResponseError(response);
			error.setErrorCode(6);
			result = Response.error(error);
		}
		return result;
	}

}
