/*
 * Loads a native ad and reports it to an AdLoadListener. The constructor queues a load message on
 * its AdLoadHandler. The actual load therefore runs later on that handler's thread rather than
 * inside the constructor, with this loader registered as the ad's listener.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;

public class NativeAdLoader implements AdListener {

    private AdLoadListener listener;
    private Context context;
    private NativeAd nativeAd;
    private String placementId = "YOUR_PLACEMENT_ID";
    /**
     * Field initialisers run before the constructor body, so the handler exists when the
     * constructor calls requestAd. Its implicit Handler() constructor needs a Looper on the
     * constructing thread.
     */
    private Handler handler = new AdLoadHandler(this);

    public NativeAdLoader(Context context, AdLoadListener listener, String placementId) {

        this.context = context;
        this.listener = listener;
        this.placementId = placementId;
        requestAd();
    }

    /**
     * Each call replaces nativeAd with a new instance built on the application context, so
     * onAdLoaded hands over the latest one.
     */
    void loadAd(AdListener nativeAdListener) {

        nativeAd = new NativeAd(App.getAppContext(), placementId);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

        nativeAd.unregisterView();
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    public void requestAd() {
        Message.obtain(handler, AdLoadHandler.MSG_LOAD_AD).sendToTarget();

    }

    @Override
    public void onAdLoaded(Ad ad) {
        listener.onAdLoaded(nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.onAdLoaded(null);
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.onAdFailed();

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


    public interface AdLoadListener {
        void onAdLoaded(NativeAd nativeAd);

        void onAdFailed();
    }
}
