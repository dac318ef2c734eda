/*
 * Checks that temperatures format in Celsius until Fahrenheit is chosen, and that choosing it is
 * announced through EventHelper.
 */
package mobi.rennovik.weather.widget.galaxy.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import base.aidl.RAccuValue;
import base.aidl.RTemperature;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemperatureFormatterTest {

    private static RAccuValue celsius(float value) {
        RAccuValue v = new RAccuValue();
        v.value = value;
        return v;
    }

    @Test
    public void temperaturesFollowTheChosenUnit() {
        RTemperature range = new RTemperature();
        // -5.4 rounds to -5.
        range.minimum = celsius(-5.4f);
        range.maximum = celsius(20f);
        // Expected with no unit stored yet.
        assertEquals("-5°~20°", TemperatureFormatter.formatRange(range, "~"));

        List<DegreeType> heard = new ArrayList<>();
        new EventHelper(RuntimeEnvironment.getApplication()).register(heard::add);
        TemperatureFormatter.setDegreeType(DegreeType.Fahrenheit);
        // Lets the broadcast reach the listener before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(DegreeType.Fahrenheit), heard);
        // -5.4 * 9 / 5 + 32 = 22.28, which rounds to 22; 20 gives 68.
        assertEquals("22°~68°", TemperatureFormatter.formatRange(range, "~"));
        // toInt ignores the unit and stays in Celsius.
        assertEquals(20, TemperatureFormatter.toInt(range.maximum));
    }
}
