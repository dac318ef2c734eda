package mobi.rennovik.weather.widget.galaxy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.rennovik.weather.widget.galaxy.Navigator;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.cards.rain.PrecipitationUnits;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUtils;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity openSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openSettings(app);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    /** Taps the right half of a unit switch and lets its 300 ms slide finish. */
    private static void tapRightHalf(SettingsActivity activity, int rowId) throws InterruptedException {
        View view = ((ViewGroup) activity.findViewById(rowId).findViewById(R.id.preference_child_right)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.75f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        Thread.sleep(350);
        view.draw(canvas);
    }

    @Test
    public void fahrenheitMakesTemperaturesReadF() throws Exception {
        SettingsActivity activity = openSettings();
        tapRightHalf(activity, R.id.temperature_preference);
        assertEquals("68\u00b0", TemperatureFormatter.format(20f));
    }

    @Test
    public void inchesMakePrecipitationReadIn() throws Exception {
        SettingsActivity activity = openSettings();
        tapRightHalf(activity, R.id.precipitation_preference);
        assertEquals("0.39in", PrecipitationUnits.formatValue(10f));
    }

    @Test
    public void milesPerHourMakesWindReadMih() {
        SettingsActivity activity = openSettings();
        CheckBoxPreference row = (CheckBoxPreference) activity.findViewById(R.id.wind_preference);
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wind_unit_mih).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wind_select_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WindUtils.formatSpeed(10f).endsWith("mi/h"));
        assertEquals("mi/h", ((android.widget.TextView) row.findViewById(R.id.preference_child_status)).getText().toString());
    }
}
