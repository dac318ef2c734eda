/*
 * Exercises the ISearchService that WeatherServiceManager returns, in-process under Robolectric,
 * against WeatherApiStub started before each test. Each request passes through ask, which builds a
 * Reply and hands it to the service call, and usually through answered, which waits until that
 * Reply has recorded a callback. Expected values come from the raw JSON that get reads from the
 * URL in the accuweather.base.url system property. Results are compared only after roundTrip has
 * sent them through a Parcel and back. The tests also cover error codes, and how a requestCode 1
 * daily request answers before and after a requestCode 2 fetch for the same key.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.WeatherApiStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceManagerTest {

    // cities of the stand-in's table
    private static final String LONDON = "100101";
    private static final String TOKYO = "100606";
    private static final String SYDNEY = "100808";

    /**
     * Rebuilt in setUp for every test; each call on it answers through the ISearchCallback passed
     * in, never through a return value.
     */
    private ISearchService service;

    @Before
    public void setUp() {
        // The stub is started before a new WeatherServiceManager is built on the Robolectric
        // application, so every test gets its own service object.
        WeatherApiStub.start();
        service = new WeatherServiceManager(RuntimeEnvironment.getApplication()).getService();
    }

    /** A callback in this process, as CoreService's are: no Binder; it records its replies. */
    static class Reply extends ISearchCallback.Default {
        /**
         * Number of callbacks received; tests assert it is exactly 1 to show that a failed request
         * answers only once.
         */
        int count;
        Object params;
        Object result;
        /**
         * Starts at -1, so a Reply that has not been answered differs from success (0) and from
         * error codes such as 6.
         */
        int code = -1;

        /**
         * Every callback variant funnels here: params, result and code are overwritten by the
         * latest reply, and count goes up by one.
         */
        void set(Object p, Object r, int c) {
            count++;
            params = p;
            result = r;
            code = c;
        }

        @Override public void onCurrentWeather(RAccuCurrParams p, RAccuCurrentWeather r, int c) { set(p, r, c); }
        @Override public void onDailyWeather(RAccuDailyParams p, RAccuDailyWeather r, int c) { set(p, r, c); }
        @Override public void onHourlyWeather(RAccuHourlyParams p, List<RAccuHourWeather> r, int c) { set(p, r, c); }
        @Override public void onLocation(RAccuLocationParams p, List<RAccuCity> r, int c) { set(p, r, c); }
        @Override public void onSearchCity(RAccuSearchParams p, List<RAccuCity> r, int c) { set(p, r, c); }
    }

    /**
     * Lets a lambda throw the RemoteException that the service methods declare.
     */
    interface Call {
        void run(Reply reply) throws RemoteException;
    }

    /**
     * Runs the call at once and returns without waiting for an answer. Replies given during the
     * call itself, such as the immediate code 6 answers, are already recorded on return. A
     * RemoteException is rethrown as AssertionError so the test fails.
     */
    static Reply ask(Call call) {
        Reply reply = new Reply();
        try {
            call.run(reply);
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
        return reply;
    }

    static Reply answered(Reply reply) {
        // Used for answers delivered later: WeatherApiStub.idleUntil is given the condition
        // reply.count > 0 and returns once it holds.
        WeatherApiStub.idleUntil(() -> reply.count > 0);
        return reply;
    }

    static String get(String path) throws Exception {
        // The expected JSON is fetched separately from the code under test. The stream is closed
        // by try-with-resources and the body is decoded as UTF-8.
        try (InputStream in = new URL(System.getProperty("accuweather.base.url") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would begin reading at the end of
        // what was just written.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Ten metric days with detail and the disk-cache flag. The tag is the key plus "_3", for
     * example "100808_3" for SYDNEY. Tests pass requestCode 2 for a fetch and 1 for a read.
     */
    static RAccuDailyParams daily(String key, int requestCode) {
        RAccuDailyParams p = new RAccuDailyParams();
        p.mRequestTag = key + "_3";
        p.locationKey = key;
        p.dayCount = 10;
        p.metric = true;
        p.detail = true;
        p.mbIsDiskCache = true;
        p.requestCode = requestCode;
        return p;
    }

    @Test
    public void currentDailyAndHourlyWeatherComeBackWithTheStandInsValues() throws Exception {
        RAccuCurrParams cp = new RAccuCurrParams();
        cp.locationKey = LONDON;
        cp.detail = true;
        cp.requestCode = 2;
        RAccuDailyParams dp = daily(LONDON, 2);
        RAccuHourlyParams hp = new RAccuHourlyParams();
        hp.locationKey = LONDON;
        hp.hourCount = 24;
        hp.metric = true;
        hp.requestCode = 2;

        // Each request is waited on before the next one is sent, so the three replies never
        // interleave.
        Reply current = answered(ask(cb -> service.requestCurrentWeather(cp, cb)));
        Reply day = answered(ask(cb -> service.requestDailyWeather(dp, cb)));
        Reply hours = answered(ask(cb -> service.requestHourlyWeather(hp, cb)));

        assertEquals(0, current.code);
        // The callback returns the very params object that was passed in, not a copy.
        assertSame(cp, current.params);
        RAccuCurrentWeather cw = roundTrip((RAccuCurrentWeather) current.result, RAccuCurrentWeather.CREATOR);
        // The current-conditions body is a JSON array; its first element holds the values to
        // compare.
        JSONObject json = new JSONArray(get("/currentconditions/v1/" + LONDON + ".json")).getJSONObject(0);
        assertEquals(json.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value"),
                cw.temp.metricValue.value, 0.01);
        assertEquals(json.getJSONObject("Wind").getJSONObject("Direction").getString("English"),
                cw.wind.directionValue.english);
        assertEquals(json.getJSONObject("Visibility").getJSONObject("Imperial").getDouble("Value"),
                cw.visibilty.imperialValue.value, 0.01);

        assertEquals(0, day.code);
        assertSame(dp, day.params);
        RAccuDailyWeather dw = roundTrip((RAccuDailyWeather) day.result, RAccuDailyWeather.CREATOR);
        JSONObject day0 = new JSONObject(get("/forecasts/v1/daily/10day/" + LONDON + ".json?metric=true"))
                .getJSONArray("DailyForecasts").getJSONObject(0);
        // Ten entries, matching dayCount 10 set in daily.
        assertEquals(10, dw.dailyForecasts.size());
        RDailyForecasts first = dw.dailyForecasts.get(0);
        // The JSON holds epoch seconds, and the parsed value is in milliseconds: 1700000000 in the
        // body is expected as 1700000000000.
        assertEquals(day0.getLong("EpochDate") * 1000, first.epochDate);
        assertEquals(day0.getJSONObject("Sun").getLong("EpochSet") * 1000, first.sun.epochSet);
        assertEquals(day0.getJSONObject("Temperature").getJSONObject("Maximum").getDouble("Value"),
                first.temperature.maximum.value, 0.01);
        assertEquals(day0.getJSONObject("Day").getInt("Icon"), first.day.icon);
        assertEquals(day0.getJSONObject("Night").getString("IconPhrase"), first.night.iconPhrase);
        assertEquals(day0.getJSONArray("AirAndPollen").length(), first.airAndPollenList.size());

        assertEquals(0, hours.code);
        // Unchecked cast: the hourly result arrives as a List, which Reply stores as an Object.
        List<RAccuHourWeather> list = (List<RAccuHourWeather>) hours.result;
        JSONObject hour0 = new JSONArray(get("/forecasts/v1/hourly/24hour/" + LONDON + ".json?metric=true"))
                .getJSONObject(0);
        // Twenty-four entries, matching hourCount 24.
        assertEquals(24, list.size());
        assertEquals(hour0.getLong("EpochDateTime") * 1000, list.get(0).epochDateTime);
        assertEquals(hour0.getJSONObject("Temperature").getDouble("Value"), list.get(0).temperature.value, 0.01);
    }

    @Test
    public void citiesFoundByNameAndByPositionParcelAndStoreByKey() {
        RAccuSearchParams sp = new RAccuSearchParams();
        sp.query = "tok";
        // The partial name "tok" must find Tokyo, with its time zone, as the first result.
        Reply found = answered(ask(cb -> service.searchCity(sp, cb)));
        assertEquals(0, found.code);
        RAccuCity city = ((List<RAccuCity>) found.result).get(0);
        assertEquals(TOKYO, city.key);
        assertEquals("Tokyo", city.localizedName);
        assertEquals("Asia/Tokyo", city.timeZone.name);

        RAccuLocationParams lp = new RAccuLocationParams();
        lp.latitude = 35.6f;
        lp.longitude = 139.7f;
        // A position near Tokyo (35.6, 139.7) must give a first city equal to the one found by
        // name.
        Reply located = answered(ask(cb -> service.searchByLocation(lp, cb)));
        assertEquals(city, ((List<RAccuCity>) located.result).get(0));

        city.cityType = RAccuCity.CityType.LOCATING;
        RAccuCity copy = roundTrip(city, RAccuCity.CREATOR);
        // Equality holds despite the different localizedName, so this relies on RAccuCity equality
        // ignoring the name. cityType is checked separately to prove it survives parceling.
        assertEquals(new RAccuCity(TOKYO, "another name"), copy);
        assertEquals(RAccuCity.CityType.LOCATING, copy.cityType);
        // Round-trips the city through toJson and from, which must keep the time zone and the
        // latitude to within 0.001.
        RAccuCity stored = RAccuCity.from(RAccuCity.toJson(city));
        assertEquals("Asia/Tokyo", stored.timeZone.name);
        assertEquals(city.geoPosition.latitude, stored.geoPosition.latitude, 0.001);
    }

    @Test
    public void failuresAnswerOnceWithAnErrorCode() {
        RAccuCurrParams unknown = new RAccuCurrParams();
        unknown.locationKey = "999999";
        unknown.requestCode = 2;
        // Key 999999 is unknown to the stub: it gets one answer with a nonzero code, a null result
        // and the same params object.
        Reply reply = answered(ask(cb -> service.requestCurrentWeather(unknown, cb)));
        assertEquals(1, reply.count);
        assertNotEquals(0, reply.code);
        assertNull(reply.result);
        assertSame(unknown, reply.params);

        // an hour count the lib refuses throws inside the request: answered at once with 6
        RAccuHourlyParams hp = new RAccuHourlyParams();
        hp.locationKey = LONDON;
        hp.hourCount = 5;
        hp.requestCode = 2;
        // Not passed through answered: the refusal is recorded during the call itself, so count is
        // already 1 when ask returns.
        Reply refused = ask(cb -> service.requestHourlyWeather(hp, cb));
        assertEquals(1, refused.count);
        assertEquals(6, refused.code);
    }

    @Test
    public void diskReadFindsWhatANetworkFetchWrote() {
        // Before any fetch for SYDNEY, a requestCode 1 request is answered at once with 6.
        assertEquals(6, ask(cb -> service.requestDailyWeather(daily(SYDNEY, 1), cb)).code);

        // A requestCode 2 request for the same key fetches and succeeds with code 0.
        Reply fetched = answered(ask(cb -> service.requestDailyWeather(daily(SYDNEY, 2), cb)));
        assertEquals(0, fetched.code);

        Reply[] read = new Reply[1];
        // The predicate sends a fresh requestCode 1 request on every evaluation and stops at the
        // first one answering 0. The one-element array keeps the last Reply, because a lambda
        // cannot assign a local variable.
        WeatherApiStub.idleUntil(() -> (read[0] = ask(cb -> service.requestDailyWeather(daily(SYDNEY, 1), cb))).code == 0);
        assertEquals(0, read[0].code);
        // The read must return the same first day as the fetch, compared by epochDate.
        assertEquals(((RAccuDailyWeather) fetched.result).dailyForecasts.get(0).epochDate,
                ((RAccuDailyWeather) read[0].result).dailyForecasts.get(0).epochDate);
    }
}
