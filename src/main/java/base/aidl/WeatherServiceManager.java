/*
 * Initialises the lib SDK once per process and serves search and weather requests through one stub
 * per manager. Each request method builds a per-request Reply holding the caller's params and
 * callback, copies the caller's fields into the lib's matching params type, and starts the
 * request. The lib's listener calls and any Throwable raised while starting the request all pass
 * through Reply.reply. A failure with no usable code of its own is reported as 6.
 */
package base.aidl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.AccuWeatherSdk;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.RadarSatellite;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.AccuResponse;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.RequestManager;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.CitySearchParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.CurrentConditionsParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.DailyForecastParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.GeoPositionParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.HourlyForecastParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.LifeIndexParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.QueryRequest;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.RadarParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.TopCitiesParams;

/**
 * The weather service: each request goes to the lib's RequestManager and is answered once on the
 * callback, with the same params, code 0 and the converted result, or the lib's error code.
 * getService() is the Stub itself, so callers in this process may pass callbacks that are no
 * Binder.
 */
public class WeatherServiceManager {

    /**
     * Static and guarded by the class lock, so init runs once per process however many managers
     * are built.
     */
    private static boolean sdkReady = false;

    private final SearchService service = new SearchService();

    public WeatherServiceManager(Context context) {
        // The check and the set happen under one lock, so two managers built at the same moment on
        // different threads cannot both call init.
        synchronized (WeatherServiceManager.class) {
            if (!sdkReady) {
                // Only the application context reaches the SDK, whatever context the caller passed
                // in, such as an activity.
                AccuWeatherSdk.init(context.getApplicationContext());
                sdkReady = true;
            }
        }
    }

    /**
     * The stub is itself a Binder, so it is handed out directly as the IBinder.
     */
    public IBinder getBinder() {
        return service;
    }

    public ISearchService getService() {
        return service;
    }

    /**
     * One reply per request: a callback that throws is not answered a second time.
     */
    abstract static class Reply implements AccuResponse.ResponseListener {
        /**
         * Set before send runs, so even when send throws, a later onError or the request method's
         * catch block finds it true and does nothing.
         */
        private boolean sent = false;

        /**
         * Each request supplies its own version, which converts result and calls the one callback
         * method for that request. On error, result is null and is still passed through.
         */
        abstract void send(Object result, int code) throws RemoteException;

        void reply(Object result, int code) {
            if (sent) return;
            sent = true;
            // A RemoteException from the callback, such as one from a dead caller process, is
            // dropped. Any other exception from send escapes to whoever called reply.
            try {
                send(result, code);
            } catch (RemoteException ignored) {
            }
        }

        @Override
        public void onSuccess(Object data, AccuResponse.ExtraData extra) {
            reply(data, 0);
        }

        @Override
        public void onError(AccuResponseError error, AccuResponse.ExtraData extra) {
            // Falls back to 6 so an error is never reported as 0. A null extra or a retCode of 0
            // gives 6; a retCode of 3 gives 3.
            reply(null, extra != null && extra.retCode != 0 ? extra.retCode : 6);
        }
    }

    /**
     * Copies the three settings shared by the weather and index requests onto the lib's params.
     * The three city searches and the radar request set tag and language themselves and set no
     * mode.
     */
    private static void common(QueryRequest query, String tag, String language, int requestCode) {
        query.setTag(tag);
        query.setLanguage(language);
        query.setMode(requestCode);
    }

    /**
     * Every method follows one pattern: build a Reply bound to the caller's params and callback,
     * fill the lib's params, start the request, and answer code 6 if any of these steps throws.
     */
    static class SearchService extends ISearchService.Stub {

        /**
         * Current conditions: the location key and the detail flag go to the lib, and the result
         * is cast to CurrentConditions before conversion.
         */
        @Override
        public void requestCurrentWeather(final RAccuCurrParams p, final ISearchCallback cb) {
            Reply reply = new Reply() {
                void send(Object result, int code) throws RemoteException {
                    // p, the caller's own params object, is passed back to the callback together
                    // with the converted result.
                    cb.onCurrentWeather(p, ModelConverter.current((CurrentConditions) result), code);
                }
            };
            try {
                CurrentConditionsParams params = new CurrentConditionsParams();
                common(params, p.mRequestTag, p.languageCode, p.requestCode);
                params.setLocationKey(p.locationKey);
                params.setDetails(p.detail);
                RequestManager.getInstance().requestCurrentConditions(params, reply);
            } catch (Throwable e) {
                // Reached for anything thrown while building or starting the request, for example
                // a NullPointerException from a null p. It answers code 6 unless a reply was
                // already sent.
                reply.reply(null, 6);
            }
        }

        /**
         * Hourly forecast: adds the hour count, the metric flag and mbIsDiskCache, as the lib's
         * cache switch, to the shared settings. The result arrives as a raw List.
         */
        @Override
        public void requestHourlyWeather(final RAccuHourlyParams p, final ISearchCallback cb) {
            Reply reply = new Reply() {
                void send(Object result, int code) throws RemoteException {
                    cb.onHourlyWeather(p, ModelConverter.hourly((List) result), code);
                }
            };
            try {
                HourlyForecastParams params = new HourlyForecastParams();
                common(params, p.mRequestTag, p.languageCode, p.requestCode);
                params.setLocationKey(p.locationKey);
                params.setDetails(p.detail);
                params.setHourCount(p.hourCount);
                params.setMetric(p.metric);
                params.setCacheEnabled(p.mbIsDiskCache);
                RequestManager.getInstance().requestHourlyForecast(params, reply);
            } catch (Throwable e) {
                reply.reply(null, 6);
            }
        }

        /**
         * Daily forecast: the same fields as hourly, but with a day count in place of the hour
         * count. The result is cast to DailyForecasts.
         */
        @Override
        public void requestDailyWeather(final RAccuDailyParams p, final ISearchCallback cb) {
            Reply reply = new Reply() {
                void send(Object result, int code) throws RemoteException {
                    cb.onDailyWeather(p, ModelConverter.daily((DailyForecasts) result), code);
                }
            };
            try {
                DailyForecastParams params = new DailyForecastParams();
                common(params, p.mRequestTag, p.languageCode, p.requestCode);
                params.setLocationKey(p.locationKey);
                params.setDetails(p.detail);
                params.setDayCount(p.dayCount);
                params.setMetric(p.metric);
                params.setCacheEnabled(p.mbIsDiskCache);
                RequestManager.getInstance().requestDailyForecast(params, reply);
            } catch (Throwable e) {
                reply.reply(null, 6);
            }
        }

        /**
         * Indices: null is passed as the tag, so no caller tag is forwarded for this request.
         * Caching is set from mbUseVolleyCache through setShouldCache rather than setCacheEnabled.
         */
        @Override
        public void requestIndices(final RAccuIndicesParams p, final ISearchCallback cb) {
            Reply reply = new Reply() {
                void send(Object result, int code) throws RemoteException {
                    cb.onIndices(p, ModelConverter.indices((List) result), code);
                }
            };
            try {
                LifeIndexParams params = new LifeIndexParams();
                common(params, null, p.languageCode, p.requestCode);
                params.setLocationKey(p.locationKey);
                params.setDetails(p.detail);
                params.setDayCount(p.dayCount);
                params.setShouldCache(p.mbUseVolleyCache);
                RequestManager.getInstance().requestIndices(params, reply);
            } catch (Throwable e) {
                reply.reply(null, 6);
            }
        }

        /**
         * Search by position: latitude and longitude go to the lib, and the result list is
         * converted with cities, like the two other city searches.
         */
        @Override
        public void searchByLocation(final RAccuLocationParams p, final ISearchCallback cb) {
            Reply reply = new Reply() {
                void send(Object result, int code) throws RemoteException {
                    cb.onLocation(p, ModelConverter.cities((List) result), code);
                }
            };
            try {
                GeoPositionParams params = new GeoPositionParams();
                params.setTag(p.mRequestTag);
                params.setLanguage(p.languageCode);
                params.setPosition(p.latitude, p.longitude);
                RequestManager.getInstance().requestGeoPosition(params, reply);
            } catch (Throwable e) {
                reply.reply(null, 6);
            }
        }

        /**
         * Search by text: the query string is passed on as it is, with no trimming or empty check
         * at this level.
         */
        @Override
        public void searchCity(final RAccuSearchParams p, final ISearchCallback cb) {
            Reply reply = new Reply() {
                void send(Object result, int code) throws RemoteException {
                    cb.onSearchCity(p, ModelConverter.cities((List) result), code);
                }
            };
            try {
                CitySearchParams params = new CitySearchParams();
                params.setTag(p.mRequestTag);
                params.setLanguage(p.languageCode);
                params.setQuery(p.query);
                RequestManager.getInstance().requestCitySearch(params, reply);
            } catch (Throwable e) {
                reply.reply(null, 6);
            }
        }

        @Override
        public void requestTopCities(final RAccuTopCityParams p, final ISearchCallback cb) {
            Reply reply = new Reply() {
                void send(Object result, int code) throws RemoteException {
                    cb.onTopCity(p, ModelConverter.cities((List) result), code);
                }
            };
            try {
                TopCitiesParams params = new TopCitiesParams();
                params.setTag(p.mRequestTag);
                params.setLanguage(p.languageCode);
                params.setGroup(p.group);
                RequestManager.getInstance().requestTopCities(params, reply);
            } catch (Throwable e) {
                reply.reply(null, 6);
            }
        }

        /**
         * Radar: the requested width and height set the resolution, and the result is cast to
         * RadarSatellite before conversion.
         */
        @Override
        public void requestRadar(final RAccuRadarParams p, final ISearchCallback cb) {
            Reply reply = new Reply() {
                void send(Object result, int code) throws RemoteException {
                    cb.onRadar(p, ModelConverter.radar((RadarSatellite) result), code);
                }
            };
            try {
                RadarParams params = new RadarParams();
                params.setTag(p.mRequestTag);
                params.setLanguage(p.languageCode);
                params.setLocationKey(p.locationKey);
                params.setResolution(p.width, p.height);
                RequestManager.getInstance().requestRadar(params, reply);
            } catch (Throwable e) {
                reply.reply(null, 6);
            }
        }
    }
}
