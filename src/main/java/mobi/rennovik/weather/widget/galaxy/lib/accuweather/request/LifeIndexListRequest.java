/*
 * Parses a JSON array of life-index objects into a list of LifeIndex models. Error code 6 is
 * returned when the body is not an array or no element parses, and nothing is written to the disk
 * cache.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.LifeIndex;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.LifeIndexParser;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.QueryRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeIndexListRequest extends AccuRequest {
	public LifeIndexListRequest(RequestQueue queue, QueryRequest queryRequest, AccuResponse.ResponseListener responseListener) {
		super(queue, 0, queryRequest, responseListener);
	}

	@Override
	protected Response parseResponse(NetworkResponse response, String string, Cache.Entry entry) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(string);
		} catch (JSONException e) {
		}
		// A single-object body makes the JSONArray constructor throw, so it falls through to the
		// error below.
		if ((jsonArray != null) && (jsonArray.length() > 0)) {
			ArrayList list = new ArrayList();
			// one parser is reused for every array element
			LifeIndexParser parser = new LifeIndexParser("");
			int n = jsonArray.length();
			for (int s = 0; s < n; s++) {
				JSONObject itemJson = jsonArray.optJSONObject(s);
				if (itemJson != null) {
					// Each element is reserialised and assigned to source because parse reads
					// source into json. The string always comes from a valid object, so json is
					// replaced on every pass.
					parser.source = itemJson.toString();
					LifeIndex index = parser.parse();
					if (index != null)
						list.add(index);
				}
			}
			if (list.size() > 0) {
				return Response.success(list, entry);
			}
		}
		AccuResponseError error = new AccuResponseError(response);
		error.setErrorCode(6);
		return Response.error(error);
	}

}
