/*
 * Acts as the Volley request behind location results. The body text is turned into JSON here, and
 * each object is handed to one shared LocationParser by setting its json field. The locations it
 * returns are collected for AccuRequest to deliver.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.LocationParser;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.QueryRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a list of Location entries with LocationParser, from either an array or a single
 * object.
 */
public class LocationListRequest extends AccuRequest {
	public LocationListRequest(RequestQueue queue, QueryRequest queryRequest, AccuResponse.ResponseListener responseListener) {
		super(queue, 0, queryRequest, responseListener);
	}

	@Override
	protected Response parseResponse(NetworkResponse response, String string, Cache.Entry entry) {
		JSONArray jsonArray = null;
		Location location = null;
		try {
			// A body that is not an array, including a single object, makes this throw and leaves
			// jsonArray null, which selects the object branch below.
			jsonArray = new JSONArray(string);
		} catch (JSONException e) {
		}
		ArrayList list = new ArrayList();
		LocationParser parser = new LocationParser("");
		if (jsonArray != null) {
			int j = jsonArray.length();
			for (int index = 0; index < j; index++) {
				// The parser's json is overwritten before every parse, so nothing from the
				// previous element carries over; optJSONObject yields null for an element that is
				// not an object.
				parser.json = jsonArray.optJSONObject(index);
				// Elements whose parse returns null are skipped, so three elements with a null
				// result in the middle give a list of two.
				location = parser.parse();
				if (location != null)
					list.add(location);
			}
		} else {
			// the response may also be a single object
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(string);
			} catch (JSONException e) {
			}
			if (jsonObject != null) {
				parser.json = jsonObject;
				location = parser.parse();
				if (location != null)
					list.add(location);
			}
		}
		if ((list.size() > 0) && (query.isCacheEnabled())) {
			// this response is not written to the disk cache
		}
		Response result;
		// Error code 6 when no element produced a location.
		if (list.isEmpty()) {
			AccuResponseError error = new AccuResponseError(response);
			error.setErrorCode(6);
			result = Response.error(error);
		} else {
			result = Response.success(list, entry);
		}

		return result;
	}

}
