/*
 * Chrome client for the radar web view; it keeps the RadarView it was made for and ignores page
 * load progress.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RadarChromeClient extends WebChromeClient {
    final RadarView radarView;

    RadarChromeClient(RadarView radarView) {
        this.radarView = radarView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }
}
