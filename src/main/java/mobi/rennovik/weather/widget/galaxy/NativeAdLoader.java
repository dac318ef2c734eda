package mobi.rennovik.weather.widget.galaxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.a;
import com.facebook.ads.c;
import com.facebook.ads.d;

/**
 * Requests one native ad as soon as it is constructed and forwards the ad callbacks to the
 * listener.
 */
public class NativeAdLoader implements d {

    private AdLoadListener listener;
    private Context context;
    private NativeAd nativeAd;
    private String placementId = "YOUR_PLACEMENT_ID";
    /**
     * The handler is bound to the constructing thread, which must have a Looper or construction
     * throws.
     */
    private Handler handler = new AdLoadHandler(this);

    public NativeAdLoader(Context context, AdLoadListener listener, String placementId) {

        this.context = context;
        this.listener = listener;
        this.placementId = placementId;
        // requestAd only posts a message, so the constructor returns before the ad load starts.
        requestAd();
    }

    void loadAd(d nativeAdListener) {

        nativeAd = new NativeAd(App.getAppContext(), placementId);

        AdSettings.a("YOUR_TEST_DEVICE_HASH_1");
        AdSettings.a("YOUR_TEST_DEVICE_HASH_2");

        nativeAd.n();
        nativeAd.a(nativeAdListener);
        nativeAd.a();
    }

    public void requestAd() {
        final Message msg = Message.obtain(handler, AdLoadHandler.MSG_LOAD_AD);
        msg.sendToTarget();

    }

    @Override
    public void a(a ad) {
        listener.onAdLoaded(nativeAd);
    }

    /**
     * The callback taking adError reports onAdLoaded(null), not onAdFailed, so listeners must
     * accept a null ad.
     */
    @Override
    public void a(a ad, c adError) {
        listener.onAdLoaded(null);
    }

    @Override
    public void b(a ad) {
        listener.onAdFailed();

    }

    @Override
    public void c(a ad) {

    }


    public interface AdLoadListener {
        void onAdLoaded(NativeAd nativeAd);

        void onAdFailed();
    }
}
