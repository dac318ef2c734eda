/*
 * Shows a radar map inside a WebView that fills most of the screen, with a menu icon laid over its
 * top-left corner. The web view's pixel size is fixed once in the constructor from the screen
 * size. setData combines that size, the radar type saved in preferences and the city's coordinates
 * into an HTML page and loads it. Tapping the icon opens a RadarTypeDialog with this view as its
 * listener. When that dialog calls onSelected, the page is rebuilt from the latest weather held by
 * AccuWeatherManager.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Locale;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.dialog.RadarTypeDialog;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;
import mobi.rennovik.weather.widget.galaxy.radar.RadarType;
import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;

public class RadarView extends FrameLayout implements RadarTypeDialog.RadarTypeSelectListener {

    private WebView webView;

    /**
     * Pixel size of the web view, set once in initWebView; the map box inside the page is a third
     * of each.
     */
    private int webWidth, webHeight;

    public RadarView(Context context) {
        super(context);

        initWebView(context);
    }

    private String buildRadarHtml(AccuWeather accuWeather) {
        // The CSS box is a third of the web view's pixel size, so a view 1080 px wide gives width
        // 360px in the page.
        int width = webWidth / 3;
        int height = webHeight / 3;
        String webWidthStr = String.format(Locale.ENGLISH, "%d", width);
        String webHeightStr = String.format(Locale.ENGLISH, "%d", height);

        // The radar type is read from preferences again on every build, so each reload uses
        // whatever choice is saved at that moment.
        RadarType radarType = RadarType.obtain(PreferenceStore
                .getString(getContext(), "radar_type"));

        // Without weather or a city, the same page is built with fixed coordinates in place of the
        // city's.
        if (accuWeather == null || accuWeather.mRAccuCity == null) {
            // Argument order matters: %1 is the height and %2 the width, %3 and %4 are latitude
            // and longitude, %5 and %6 are both the type's desc, %7 is its metric, and %8 is the
            // level, always "surface".
            return String.format("<html>\n" +
                    "  <head>\n" +
                    "    <script src=\"https://cdnjs.cloudflare.com/ajax/libs/leaflet/0.7.7/leaflet.js\"></script>\n" +
                    "    <style type=\"text/css\">\n" +
                    "      #windyty {    height: %1$spx; width: %2$spx; \n" +
                    "                    margin-left: -8px; margin-right: 8px;\n" +
                    "                    position: relative;\n" +
                    "                    margin-top: -8px; }\n" +
                    "    </style>\n" +
                    "  </head>\n" +
                    "  <body>\n" +
                    "    <div id=\"windyty\"></div>\n" +
                    "    \n" +
                    "    <script type=\"text/javascript\">\n" +
                    "          \n" +
                    "      var windytyInit = {\n" +
                    "        key: 'YOUR_WINDYTY_API_KEY',\n" +
                    "        lat: %3$s, lon: %4$s, zoom: 7,\n" +
                    "      }  \n" +
                    "\n" +
                    "      function windytyMain(map) {\n" +
                    "\t  \n" +
                    "\t\tW.setOverlay('%5$s');\n" +
                    "\t\tW.overlays.%6$s.setMetric('%7$s');\n" +
                    "\t\tW.setLevel('%8$s');\n" +
                    "        \n" +
                    "      }\n" +
                    "    </script>\n" +
                    "    \n" +
                    "\n" +
                    "    <script async defer src=\"https://api.windytv.com/v2.3/boot.js\"></script> \n" +
                    "  </body>\n" +
                    "</html>", webHeightStr, webWidthStr, "40", "-74", radarType
                    .desc(), radarType.desc(), radarType.metric(), "surface");
        }

        // Coordinates are formatted with the English locale so the decimal separator is a point,
        // which JavaScript number literals need. %f gives six decimals, so 40.5 becomes 40.500000.
        String latitude = String.format(Locale.ENGLISH, "%f", accuWeather.mRAccuCity.geoPosition
                .latitude);
        String longitude = String.format(Locale.ENGLISH, "%f", accuWeather.mRAccuCity.geoPosition
                .longitude);

        return String.format("<html>\n" +
                "  <head>\n" +
                "    <script src=\"https://cdnjs.cloudflare.com/ajax/libs/leaflet/0.7.7/leaflet.js\"></script>\n" +
                "    <style type=\"text/css\">\n" +
                "      #windyty {    height: %1$spx; width: %2$spx; \n" +
                "                    margin-left: -8px; margin-right: 8px;\n" +
                "                    position: relative;\n" +
                "                    margin-top: -8px; }\n" +
                "    </style>\n" +
                "  </head>\n" +
                "  <body>\n" +
                "    <div id=\"windyty\"></div>\n" +
                "    \n" +
                "    <script type=\"text/javascript\">\n" +
                "          \n" +
                "      var windytyInit = {\n" +
                "        key: 'YOUR_WINDYTY_API_KEY',\n" +
                "        lat: %3$s, lon: %4$s, zoom: 7,\n" +
                "      }  \n" +
                "\n" +
                "      function windytyMain(map) {\n" +
                "\t  \n" +
                "\t\tW.setOverlay('%5$s');\n" +
                "\t\tW.overlays.%6$s.setMetric('%7$s');\n" +
                "\t\tW.setLevel('%8$s');\n" +
                "        \n" +
                "      }\n" +
                "    </script>\n" +
                "    \n" +
                "\n" +
                "    <script async defer src=\"https://api.windytv.com/v2.3/boot.js\"></script> \n" +
                "  </body>\n" +
                "</html>", webHeightStr, webWidthStr, latitude, longitude, radarType
                .desc(), radarType.desc(), radarType.metric(), "surface");
    }

    private void initWebView(Context context) {
        webWidth = AppEnv.getScreenWidth();
        // The height is the screen height minus 116dp, converted to pixels.
        webHeight = AppEnv.getScreenHeight() - DisplayUtils.dpToPx(context, 116);

        webView = new WebView(context);
        LayoutParams layoutParams = new LayoutParams(webWidth, webHeight);
        layoutParams.gravity = Gravity.CENTER;
        webView.setLayoutParams(layoutParams);
        addView(webView);

        // The 48dp square icon is added after the web view, so in this FrameLayout it is drawn on
        // top, 12dp from the top-left corner.
        int iconWidth = DisplayUtils.dpToPx(context, 48);
        ImageView menuImg = new ImageView(context);

        LayoutParams menuLp = new LayoutParams(iconWidth, iconWidth);
        menuLp.gravity = Gravity.TOP | Gravity.LEFT;
        int margin = DisplayUtils.dpToPx(context, 12);
        menuLp.leftMargin = menuLp.topMargin = margin;
        menuImg.setLayoutParams(menuLp);
        menuImg.setImageResource(R.mipmap.menu);
        addView(menuImg);

        menuImg.setOnClickListener(new RadarMenuClickListener(this));

        // Enable JavaScript
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled, or the page's map scripts never run and the box stays empty.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowContentAccess(true);

        webView.setWebChromeClient(new RadarChromeClient(this));
        webView.setWebViewClient(new RadarWebViewClient(this));
    }

    /**
     * If the latest weather is null, buildRadarHtml falls back to the fixed coordinates.
     */
    @Override
    public void onSelected() {
        setData(AccuWeatherManager.getInstance().getLatestWeather());
    }

    /**
     * Every call rebuilds and reloads the whole page; the external scripts are referenced by
     * absolute address.
     */
    public void setData(AccuWeather accuWeather) {
        String radarHtml = buildRadarHtml(accuWeather);
        // Load

        webView.loadDataWithBaseURL("", radarHtml, "text/html; charset=utf-8",
                "UTF-8", "");
    }
}
