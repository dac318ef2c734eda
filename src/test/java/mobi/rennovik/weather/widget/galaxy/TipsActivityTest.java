/*
 * Checks the tips screen against the local weather server. openTips takes the intent the app's
 * Navigator starts, registers a freshly created CoreService's binder for the bind the activity
 * makes, and sets the activity up. One test expects the eight tip rows in order with their texts,
 * and expects destroying the activity to leave no TipsServiceConnection bound. The other first
 * points the app at a closed port so loading fails and the empty view shows, then restores the
 * server URL and expects a tap on the empty view to reload all eight rows.
 */
package mobi.rennovik.weather.widget.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

import mobi.rennovik.weather.widget.galaxy.service.CoreService;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    /** Opens the tips screen as the tips card does, bound to the real service's binder. */
    private ActivityController<TipsActivity> openTips() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openTips(app, null, "100101", 9, 20);
        // Takes the intent Navigator.openTips queued, so the activity gets the same extras the
        // tips card sends.
        Intent intent = shadowOf(app).getNextStartedActivity();
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        // Registers the binder so that the bind the activity makes is answered with the real
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                service.onBind(new Intent(app, CoreService.class).setAction(AppEnv.WEATHER_DATA_ACTION)));
        return Robolectric.buildActivity(TipsActivity.class, intent).setup();
    }

    @Test
    public void listsDressingUvAndTheFiveIndices() {
        WeatherApiStub.start();
        ActivityController<TipsActivity> tips = openTips();
        TipsActivity activity = tips.get();
        // Volley replies arrive on the main looper, so the list fills only while idleUntil runs
        // that looper.
        WeatherApiStub.idleUntil(() -> !activity.tipsList.isEmpty());

        // The eighth entry has an empty name; the size check ties the list to exactly these eight
        // rows.
        String[] names = {"Dressing", "UV index", "Stargazing Forecast", "Common Cold Forecast",
                "Outdoor Activity Forecast", "Soil Moisture Forecast", "Driving Travel Index", ""};
        assertEquals(names.length, activity.tipsList.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], activity.tipsList.get(i).name);
        }
        assertEquals("Dressing today: Comfortable", activity.tipsList.get(0).desc);
        assertEquals("MEDIUM", activity.tipsList.get(1).uvStatus);
        assertTrue(activity.tipsList.get(3).desc.startsWith("Common Cold Forecast for London is "));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        // leaving the screen releases the service
        tips.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .noneMatch(connection -> connection instanceof TipsServiceConnection));
    }

    @Test
    public void unreachableApiShowsEmptyViewAndRetryAsksAgain() throws Exception {
        WeatherApiStub.start();
        int closedPort;
        // Binding port 0 gets a free port from the system; closing the socket leaves nothing
        // listening there, so requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("accuweather.base.url", "http://127.0.0.1:" + closedPort);
        TipsActivity activity = openTips().get();
        WeatherApiStub.idleUntil(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertTrue(activity.tipsList.isEmpty());

        // The server is already running from the first call, so this only sets the base URL
        // property back to it.
        WeatherApiStub.start();
        activity.emptyView.performClick();
        // The click shows the progress view at once, before any answer has been run on the looper.
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());
        WeatherApiStub.idleUntil(() -> !activity.tipsList.isEmpty());
        assertEquals(8, activity.tipsList.size());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }
}
