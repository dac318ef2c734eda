/*
 * Parses a radar and satellite image response with RadarSatelliteParser and hands the result to
 * the listener, mapping a null parse result to error code 6. Unlike the forecast requests, it
 * writes nothing to the disk cache.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.RadarSatellite;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.RadarSatelliteParser;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.QueryRequest;

public class RadarRequest extends AccuRequest{
	  private String tag = "AccuRadarRequest";

	  public RadarRequest(RequestQueue queue, QueryRequest queryRequest, AccuResponse.ResponseListener responseListener)
	  {
		  super(queue, 0, queryRequest, responseListener);
	  }
	@Override
	protected Response parseResponse(NetworkResponse response, String string, Cache.Entry entry)
	{
		// The body is known to be non-empty here, since AccuRequest rejects empty bodies before
		// calling parseResponse.
		RadarSatellite radarSatellite = new RadarSatelliteParser(string).parse();
		Response result;
	    if (radarSatellite == null)
	    {
	      AccuResponseError error = new AccuResponseError(response);
	      error.setErrorCode(6);
	      result = Response.error(error);
	    }
	    else
	    {
	      result = Response.success(radarSatellite, entry);
	    }
	    return result;
	}
}
