/*
 * Checks the request layer against the local weather server. Each test builds a parameter object,
 * sends it through RequestManager with one shared listener and waits until that listener has
 * stored a return code. Expected values are read back from the server's own JSON over plain HTTP,
 * so the parsed models are compared with the raw responses rather than with fixed numbers. One
 * test calls parseNetworkResponse directly through reflection with an empty array body, and one
 * asks for a key the server does not know.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.WeatherApiStub;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.AccuResponse;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.CurrentConditionsRequest;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.RequestManager;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.CitySearchParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.CurrentConditionsParams;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params.DailyForecastParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private static final String PARIS = "100202";  // a city of the stand-in's table

    /**
     * Last successful payload; only onSuccess sets it.
     */
    private Object data;
    /**
     * Stays -1 until a callback runs; both callbacks store extra.retCode, so await ends on success
     * and on error alike.
     */
    private int code = -1;

    private final AccuResponse.ResponseListener listener = new AccuResponse.ResponseListener() {
        @Override
        public void onSuccess(Object d, AccuResponse.ExtraData extra) {
            data = d;
            code = extra.retCode;
        }

        @Override
        public void onError(AccuResponseError error, AccuResponse.ExtraData extra) {
            code = extra.retCode;
        }
    };

    @Before
    public void setUp() {
        WeatherApiStub.start();
        // The SDK is initialised with the application before every test's request.
        AccuWeatherSdk.init(RuntimeEnvironment.getApplication());
    }

    private void await() {
        // Volley delivers on the main looper, so the looper is run until a callback has set the
        // code, for at most 30 seconds.
        WeatherApiStub.idleUntil(() -> code != -1);
    }

    private static String get(String path) throws Exception {
        // Fetches the raw body from the same base URL the SDK uses, bypassing the app's parsing
        // and cache.
        try (InputStream in = new URL(System.getProperty("accuweather.base.url") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void currentConditionsAreParsed() throws Exception {
        CurrentConditionsParams params = new CurrentConditionsParams();
        params.setLocationKey(PARIS);
        params.setDetails(true);
        RequestManager.getInstance().requestCurrentConditions(params, listener);
        await();

        // The success path reports code 0.
        assertEquals(0, code);
        CurrentConditions cc = (CurrentConditions) data;
        // Current conditions come as a JSON array, and its first object holds the values.
        JSONObject json = new JSONArray(get("/currentconditions/v1/" + PARIS + ".json")).getJSONObject(0);
        assertEquals(json.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value"),
                cc.temp.metricValue.value, 0.01);
        assertEquals(json.getInt("RelativeHumidity"), cc.relativeHum);
        assertEquals(json.getJSONObject("Pressure").getJSONObject("Metric").getDouble("Value"),
                cc.pressure.metricValue.value, 0.01);
    }

    @Test
    public void dailyForecastIsParsed() throws Exception {
        DailyForecastParams params = new DailyForecastParams();
        params.setLocationKey(PARIS);
        params.setDayCount(5);
        params.setMetric(true);
        RequestManager.getInstance().requestDailyForecast(params, listener);
        await();

        assertEquals(0, code);
        DailyForecasts forecasts = (DailyForecasts) data;
        JSONObject json = new JSONObject(get("/forecasts/v1/daily/5day/" + PARIS + ".json?metric=true"));
        assertEquals(json.getJSONObject("Headline").getString("Text"), forecasts.headLine.text);
        assertEquals(5, forecasts.dailyForecasts.size());
        DailyForecasts.DailyForecastDay day = (DailyForecasts.DailyForecastDay) forecasts.dailyForecasts.get(0);
        JSONObject day0 = json.getJSONArray("DailyForecasts").getJSONObject(0);
        assertEquals(day0.getJSONObject("Temperature").getJSONObject("Minimum").getDouble("Value"),
                day.temperature.minimum.value, 0.01);
        // Each parsed day keeps one entry for each AirAndPollen element of the raw day.
        assertEquals(day0.getJSONArray("AirAndPollen").length(), day.airAndPollenList.size());
    }

    @Test
    public void citySearchGivesLocations() {
        CitySearchParams params = new CitySearchParams();
        params.setQuery("Paris");
        RequestManager.getInstance().requestCitySearch(params, listener);
        await();

        assertEquals(0, code);
        // The result is a list of locations; the first must be key 100202 with its admin area,
        // time zone and elevation filled in.
        Location city = (Location) ((List) data).get(0);
        assertEquals(PARIS, city.key);
        assertEquals("Île-de-France", city.adminArea.localizedName);
        assertEquals("Europe/Paris", city.timeZone.name);
        assertNotNull(city.geoPosition.elevation);
    }

    @Test
    public void emptyCurrentConditionsAreErrorSix() {
        // Runs once with the cache off and once with it on, so the empty-array error must hold on
        // both paths.
        for (boolean cacheEnabled : new boolean[]{false, true}) {
            CurrentConditionsParams params = new CurrentConditionsParams();
            params.setLocationKey(PARIS);
            params.setCacheEnabled(cacheEnabled);
            // Calls parseNetworkResponse through reflection, so no network is involved; a null
            // first constructor argument is enough for this call.
            Response<?> response = ReflectionHelpers.callInstanceMethod(new CurrentConditionsRequest(null, params, listener),
                    "parseNetworkResponse", ReflectionHelpers.ClassParameter.from(NetworkResponse.class, new NetworkResponse("[]".getBytes())));

            // An empty array body gives an AccuResponseError with code 6.
            assertEquals(6, ((AccuResponseError) response.error).getErrorCode());
        }
    }

    @Test
    public void unknownKeyIsAServerError() {
        CurrentConditionsParams params = new CurrentConditionsParams();
        // The server's table has no entry for this key, and the stored return code must be 3.
        params.setLocationKey("999999");
        RequestManager.getInstance().requestCurrentConditions(params, listener);
        await();

        assertEquals(3, code);
    }
}
