/*
 * Turns a JSON array body into a list of hourly forecasts through HourlyParser. The raw body is
 * written to the disk cache when the query enables it, and error code 6 is reported when the list
 * is null or empty.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache.DiskCache;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.HourlyParser;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.QueryRequest;

public class HourlyForecastRequest extends AccuRequest {
	public HourlyForecastRequest(RequestQueue queue, QueryRequest queryRequest, AccuResponse.ResponseListener responseListener) {
		super(queue, 0, queryRequest, responseListener);
	}

	@Override
	protected Response parseResponse(NetworkResponse response, String string, Cache.Entry entry) {
		List list = new HourlyParser(string).parseList();
		Response result;
		// A body of [] or a non-array body yields null and so fails, while a non-empty list is
		// accepted even if some entries are null.
		if ((list == null) || (list.isEmpty())) {
			AccuResponseError error = new AccuResponseError(response);
			error.setErrorCode(6);
			result = Response.error(error);
		} else {
			if (query.isCacheEnabled()) {
				DiskCache.write(query, 3, string);
			}
			result = Response.success(list, entry);
		}
		return result;
	}
}
