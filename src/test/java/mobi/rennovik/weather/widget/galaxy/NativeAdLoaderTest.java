/*
 * Checks that NativeAdLoader, built on the Robolectric application with a placement string,
 * reports exactly one outcome once the main looper idles: onAdLoaded with a null ad, recorded as
 * "none", and not onAdFailed.
 */
package mobi.rennovik.weather.widget.galaxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    @Test
    public void loaderReportsNoAd() {
        // Every callback appends here in order, so a size of 1 proves that only one answer came.
        final List<Object> results = new ArrayList<>();
        new NativeAdLoader(RuntimeEnvironment.getApplication(), new NativeAdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                results.add(nativeAd == null ? "none" : nativeAd);
            }

            @Override
            public void onAdFailed() {
                results.add("failed");
            }
        }, "placement");

        // The results are read only after this idle, so callbacks queued on the main looper are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("none", results.get(0));
    }
}
