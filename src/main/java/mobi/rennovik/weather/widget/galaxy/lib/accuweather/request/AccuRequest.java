/*
 * Base Volley request for the weather API that turns HTTP responses into model objects and reports
 * them to a listener together with a map of extra data. The constructor fixes the retry policy and
 * records whether Volley's cache holds an unexpired entry. parseNetworkResponse rejects bad status
 * codes and empty bodies before handing off to a subclass's parseResponse. deliverResponse or
 * deliverError then pass the result, an error code and the accumulated extras to the listener.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.QueryRequest;

public abstract class AccuRequest extends Request {
	protected RequestQueue requestQueue = null;
	private DefaultRetryPolicy retryPolicy = null;
	private final AccuResponse.ResponseListener listener;
	/**
	 * Holds response headers, the server status code and the cache-expiry flag as strings; it is
	 * filled during parsing and read at delivery.
	 */
	private Map extras = null;
	
	protected final QueryRequest query;

	public AccuRequest(RequestQueue queue, int method, QueryRequest query, AccuResponse.ResponseListener listener) {
		super(method, query.getUrl(), null);
		this.listener = listener;
		this.query = query;
		// A 2500 ms timeout with zero retries and a backoff multiplier of 1.0, so a slow request
		// fails once and is not repeated.
		this.retryPolicy = new DefaultRetryPolicy(2500, 0, 1.0F);
		this.setRetryPolicy(this.retryPolicy);
		this.extras = new HashMap();
		// Must run after extras is created and after super has set the URL, since it writes into
		// extras and looks up the cache by this request's cache key.
		this.setCache(queue);
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		int statusCode = response.statusCode;
		Map<String, String> headers = response.headers;

		Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
		this.extras.putAll(headers);
		this.extras.put("key_server_status_code", statusCode + "");

		Response result;
		// A 304 counts as success along with 200; any other status, such as 404 or 500, becomes
		// error code 1 without the body being read.
		if ((statusCode != 200) && (statusCode != 304)) {
			AccuResponseError responseError = new AccuResponseError(response);
			responseError.setErrorCode(1);
			result = Response.error(responseError);
		} else {
			byte[] data = response.data;
			String body = "";
			try {
				// Decodes with the charset named in the response headers and falls back to the
				// platform default if that charset is unsupported.
				body = new String(data, HttpHeaderParser.parseCharset(response.headers));
			} catch (UnsupportedEncodingException e) {
				body = new String(data);
			}
			if (TextUtils.isEmpty(body)) {
				AccuResponseError emptyError = new AccuResponseError(response);
				emptyError.setErrorCode(6);
				result = Response.error(emptyError);
			} else {
				result = parseResponse(response, body, entry);
			}

		}

		return result;
	}

	protected abstract Response parseResponse(NetworkResponse response, String responseStr, Cache.Entry entry);

	@Override
	public void deliverError(VolleyError volleyError) {
		if (this.listener != null) {
			AccuResponseError accuResponseError;
			if ((volleyError instanceof AccuResponseError)) {
				accuResponseError = (AccuResponseError) volleyError;
			} else {
				accuResponseError = new AccuResponseError(volleyError);
				// Errors raised by Volley itself, such as timeouts, are wrapped and given a code
				// from ErrorCodes; errors built in parseNetworkResponse keep their own code.
				accuResponseError.setErrorCode(ErrorCodes.toErrorCode(volleyError));
			}

			if (this.extras != null) {
				NetworkResponse networkResponse = accuResponseError.mNetResponse;
				if (networkResponse != null) {
					this.extras.putAll(networkResponse.headers);
				}
			}
			AccuResponse.ExtraData extraData = AccuResponse.ExtraData.of(accuResponseError.getErrorCode(), extras);
			this.listener.onError(accuResponseError, extraData);
		}
	}

	public void setCache(RequestQueue queue) {
		this.requestQueue = queue;
		// Defaults to expired, so the flag reads true when there is no queue, no cache or no entry
		// for this URL.
		this.extras.put("key_server_is_expired", Boolean.toString(true));
		if (this.requestQueue != null) {
			Cache cache = this.requestQueue.getCache();
			if (cache != null) {
				Cache.Entry cacheEntry = cache.get(this.getCacheKey());
				if (cacheEntry != null) {
					boolean expired = cacheEntry.isExpired();
					this.extras.put("key_server_is_expired", Boolean.toString(expired));
				}
			}
		}
	}

	@Override
	protected void deliverResponse(Object object) {
		if (this.listener != null) {
			// Successful deliveries always report error code 0.
			AccuResponse.ExtraData extraData = AccuResponse.ExtraData.of(0, extras);
			this.listener.onSuccess(object, extraData);
		}
	}
}
