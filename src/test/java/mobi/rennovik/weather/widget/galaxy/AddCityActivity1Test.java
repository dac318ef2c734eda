/*
 * Drives AddCityActivity1 under Robolectric, with WeatherApiStub running and CoreService bound
 * through AppHost. The tests cover a search by name, a query with no match, a blank query and the
 * hot-city list. pick clicks a named entry and then checks the whole hand-off: MainActivity is
 * requested, the activity finishes, the city is first in AccuWeatherManager with valid weather,
 * and it is first in RecentCities.
 */
package mobi.rennovik.weather.widget.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import base.aidl.RAccuCity;

import java.util.ArrayList;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

@RunWith(RobolectricTestRunner.class)
public class AddCityActivity1Test {

    private AddCityActivity1 activity;

    @Before
    public void open() {
        WeatherApiStub.start();
        AppHost.bindCoreService();
        // HOT_CITIES is static, so it is reset to a new empty list before each launch rather than
        // keeping whatever an earlier test left in it.
        AddCityActivity1.HOT_CITIES = new ArrayList();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCityActivity1.class)
                .putExtra("skip_to_main", true);
        activity = Robolectric.buildActivity(AddCityActivity1.class, intent).setup().get();
    }

    private void pick(ListView list, String name) {
        // Scans for the position whose item equals name; the name must be present in the list.
        int i = 0;
        while (!name.equals(list.getItemAtPosition(i))) {
            i++;
        }
        list.performItemClick(null, i, i);
        // Waits until the activity has asked for a next activity before checking which one it was.
        WeatherApiStub.idleUntil(() -> AppHost.nextStarted() != null);
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getClassName());
        assertTrue(activity.isFinishing());
        RAccuCity first = (RAccuCity) AccuWeatherManager.getInstance().getCityList().get(0);
        assertEquals(name, first.localizedName);
        assertTrue(AccuWeatherManager.getInstance().getWeather(first).isDataValid());
        assertEquals(name, RecentCities.getAllCities(activity).get(0).localizedName);
    }

    @Test
    public void searchListsMatchesAndPickingOneOpensMain() {
        activity.searchEditText.setText("new");
        activity.findViewById(R.id.search).performClick();
        ListView results = (ListView) activity.findViewById(R.id.result_list);
        WeatherApiStub.idleUntil(() -> results.getCount() > 0);
        // "new" matches exactly one city, and showing the results hides the hot-city layout.
        assertEquals(1, results.getCount());
        assertEquals(View.GONE, activity.hotCityLayout.getVisibility());
        pick(results, "New York");
    }

    @Test
    public void noMatchSaysNoCityFound() {
        activity.searchEditText.setText("zzz");
        activity.findViewById(R.id.search).performClick();
        WeatherApiStub.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.add_city_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotCitiesListedAndPickable() {
        ListView hot = (ListView) activity.findViewById(R.id.hot_city_list);
        WeatherApiStub.idleUntil(() -> hot.getCount() > 0);
        // The hot list shows eight cities, and picking one goes through the same checks as a
        // search result.
        assertEquals(8, hot.getCount());
        pick(hot, "Tokyo");
    }

    @Test
    public void emptyQueryRefused() {
        // Text made only of spaces counts as an empty query: a toast is shown, the hot list stays
        // visible and no activity is started.
        activity.searchEditText.setText("  ");
        activity.findViewById(R.id.search).performClick();
        WeatherApiStub.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.add_city_empty_query), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.hotCityLayout.getVisibility());
        assertNull(AppHost.nextStarted());
    }
}
