/*
 * Parses a daily forecast response into a DailyForecasts model through DailyForecastParser. On
 * success it stores the raw body on disk when the query enables caching; otherwise it reports
 * error code 6.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache.DiskCache;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.DailyForecastParser;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.QueryRequest;

public class SingleObjectRequest extends AccuRequest {
	public SingleObjectRequest(RequestQueue queue, QueryRequest queryRequest, AccuResponse.ResponseListener responseListener) {
		super(queue, 0, queryRequest, responseListener);
	}

	@Override
	protected Response parseResponse(NetworkResponse response, String string, Cache.Entry entry) {
		DailyForecasts forecasts = new DailyForecastParser(string).parse();
		Response result;
		if (forecasts == null) {
			AccuResponseError error = new AccuResponseError(response);
			error.setErrorCode(6);
			result = Response.error(error);
		} else {
			if (query.isCacheEnabled()) {
				// The unmodified response string is written, and only after parsing succeeded, so
				// a body that failed to parse never reaches the disk cache.
				DiskCache.write(query, 4, string);
			}
			result = Response.success(forecasts, entry);
		}

		return result;
	}
}
