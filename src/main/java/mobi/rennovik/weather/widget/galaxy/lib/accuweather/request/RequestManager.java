/*
 * Entry point that turns a params object into either a disk cache read or a Volley request. One
 * instance holds the Context and a single RequestQueue, both set by init, which must run before
 * any network request or cancellation. Current-conditions, daily and hourly requests branch on the
 * params mode: mode 1 reads DiskCache and calls the listener at once on the calling thread, and
 * mode 2 queues a network request. The other request kinds always go to the network. Each network
 * request takes the params tag when it is not empty, so cancelRequest can drop it later.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache.DiskCache;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.CitySearchParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.CurrentConditionsParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.DailyForecastParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.GeoPositionParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.HourlyForecastParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.LifeIndexParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.RadarParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.TopCitiesParams;

public class RequestManager {

    private Context context;
    /**
     * Created by init and null until then, so a queued request or a cancelRequest with a non-empty
     * tag before init throws a NullPointerException.
     */
    private RequestQueue requestQueue;


    private RequestManager() {
    }

    /**
     * Holder idiom: the JVM initializes this class, and so creates the one RequestManager, on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        static RequestManager instance = new RequestManager();
    }

    public static RequestManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Calling init again replaces the queue; requests already added to the old queue stay there,
     * and cancelRequest no longer reaches them.
     */
    public void init(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * With a mode other than 1 or 2 neither branch runs, so nothing is read or queued and the
     * listener is never called.
     */
    public void requestCurrentConditions(final CurrentConditionsParams params, final AccuResponse.ResponseListener listener) {

        // mode 1: parse the locally stored data
        if (params.getMode() == 1) {

            CurrentConditions conditions;
            // A null result is turned into an exception so that read failures and missing data
            // take the same path: the listener gets an AccuResponseError with code 6, and nothing
            // is queued.
            try {
                conditions = DiskCache.readCurrent(params);
                if (conditions == null) {
                    throw new Exception("本地的数据解析失败");
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(new AccuResponseError(e), AccuResponse.ExtraData.of(6, null));
                }
                return;
            }

            // Success reports code 0 and no headers, since a disk read has no HTTP response.
            if (listener != null) {
                listener.onSuccess(conditions, AccuResponse.ExtraData.of(0, null));
            }

            return;
        }

        // mode 2: request from the network
        if (params.getMode() == 2) {
            CurrentConditionsRequest request = new CurrentConditionsRequest(requestQueue, params, listener);

            // An empty tag is left off, so cancelRequest cannot match such a request.
            if (!TextUtils.isEmpty(params.getTag())) {
                request.setTag(params.getTag());
            }
            // Volley's own response cache, controlled by params.isShouldCache, which defaults to
            // false in QueryRequest.
            request.setShouldCache(params.isShouldCache());

            requestQueue.add(request);
        }

    }

    /**
     * Same two-mode flow as requestCurrentConditions, but the network path uses a
     * SingleObjectRequest and the disk path uses DiskCache.readDaily.
     */
    public void requestDailyForecast(final DailyForecastParams params, final AccuResponse.ResponseListener listener) {

        if (params.getMode() == 1) {
            DailyForecasts forecasts;
            try {
                forecasts = DiskCache.readDaily(params);
                if (forecasts == null)
                    throw new Exception("本地的数据解析失败");
            } catch (Exception e) {
                if (listener != null)
                    listener.onError(new AccuResponseError(e), AccuResponse.ExtraData.of(6, null));

                return;
            }

            if (listener != null) {
                listener.onSuccess(forecasts, AccuResponse.ExtraData.of(0, null));
            }
            return;
        }

        if (params.getMode() == 2) {
            SingleObjectRequest request = new SingleObjectRequest(requestQueue, params, listener);

            if (!TextUtils.isEmpty(params.getTag())) {
                request.setTag(params.getTag());
            }
            request.setShouldCache(params.isShouldCache());

            requestQueue.add(request);
        }
    }

    /**
     * Unlike the other two mode-aware methods, this one also treats an empty list from
     * DiskCache.readHourly as a failure and reports code 6.
     */
    public void requestHourlyForecast(final HourlyForecastParams params, final AccuResponse.ResponseListener listener) {

        if (params.getMode() == 1) {
            List hourForecasts = null;
            try {
                hourForecasts = DiskCache.readHourly(params);
                if (hourForecasts == null || hourForecasts.isEmpty()) {
                    throw new Exception("本地的数据解析失败");
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(new AccuResponseError(e), AccuResponse.ExtraData.of(6, null));
                }
                return;
            }

            if (listener != null) {
                listener.onSuccess(hourForecasts, AccuResponse.ExtraData.of(0, null));
            }
            return;
        }

        if (params.getMode() == 2) {

            HourlyForecastRequest request = new HourlyForecastRequest(requestQueue, params, listener);

            if (!TextUtils.isEmpty(params.getTag())) {
                request.setTag(params.getTag());
            }
            request.setShouldCache(params.isShouldCache());

            requestQueue.add(request);

        }

    }

    /**
     * Ignores the params mode and always queues a network request, as do the geoposition, radar,
     * city search and top cities methods below.
     */
    public void requestIndices(final LifeIndexParams params, final AccuResponse.ResponseListener listener) {

        LifeIndexListRequest request = new LifeIndexListRequest(requestQueue, params, listener);

        if (!TextUtils.isEmpty(params.getTag()))
            request.setTag(params.getTag());

        request.setShouldCache(params.isShouldCache());
        requestQueue.add(request);
    }

    /**
     * Geoposition, city search and top cities all use LocationListRequest, so their listeners
     * receive results through the same request type.
     */
    public void requestGeoPosition(final GeoPositionParams params, final AccuResponse.ResponseListener listener) {
        LocationListRequest request = new LocationListRequest(requestQueue, params, listener);

        if (!TextUtils.isEmpty(params.getTag())) {
            request.setTag(params.getTag());
        }
        request.setShouldCache(params.isShouldCache());

        requestQueue.add(request);
    }

    public void requestRadar(RadarParams params, final AccuResponse.ResponseListener listener) {
        RadarRequest request = new RadarRequest(requestQueue, params, listener);

        if (!TextUtils.isEmpty(params.getTag()))
            request.setTag(params.getTag());

        request.setShouldCache(params.isShouldCache());
        requestQueue.add(request);
    }

    public void requestCitySearch(CitySearchParams params, final AccuResponse.ResponseListener listener) {
        LocationListRequest request = new LocationListRequest(requestQueue, params, listener);

        if (!TextUtils.isEmpty(params.getTag())) {
            request.setTag(params.getTag());
        }
        request.setShouldCache(params.isShouldCache());

        requestQueue.add(request);
    }

    public void requestTopCities(TopCitiesParams params, final AccuResponse.ResponseListener listener) {

        LocationListRequest request = new LocationListRequest(requestQueue, params, listener);

        if (!TextUtils.isEmpty(params.getTag())) {
            request.setTag(params.getTag());
        }
        request.setShouldCache(params.isShouldCache());

        requestQueue.add(request);
    }

    /**
     * Cancels queued requests that carry this tag. Returns false only for a null or empty tag, and
     * returns true otherwise even if no request matched.
     */
    public boolean cancelRequest(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        requestQueue.cancelAll(tag);

        return true;
    }
}
