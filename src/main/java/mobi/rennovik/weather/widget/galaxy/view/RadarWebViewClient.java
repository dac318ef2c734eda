package mobi.rennovik.weather.widget.galaxy.view;

import android.webkit.WebViewClient;

/**
 * Holds the radar view. Links open inside the radar's web view.
 */
class RadarWebViewClient extends WebViewClient {
    final RadarView radarView;

    RadarWebViewClient(RadarView radarView) {
        this.radarView = radarView;
    }
}
