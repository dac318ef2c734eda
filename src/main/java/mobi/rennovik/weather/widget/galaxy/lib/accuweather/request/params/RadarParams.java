/*
 * Builds the radar and satellite map URL from a location key and an image resolution, both
 * required when buildUrl runs.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.params;

import android.text.TextUtils;

public class RadarParams extends QueryRequest {

    private String locationKey;
    /**
     * Stays empty until setResolution accepts a pair, and buildUrl rejects an empty value.
     */
    private String resolution = "";// { 480x480, 640x480, 1024x1024 }

    /**
     * @param width {480, 640, 1024}
     * @param height {480, 480, 1024}
     */
    public void setResolution(int width, int height) {
        // Only these three width and height pairs are accepted; anything else throws and leaves
        // the stored resolution unchanged.
        if ((width == 480 && height == 480) ||
                (width == 640 && height == 480) ||
                (width == 1024 && height == 1024)) {

            resolution = width + "x" + height;
        } else {
            throw new UnsupportedOperationException("{width x height} in {480x480, 640x480, 1024x1024}");
        }
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    @Override
    public String buildUrl() {
        if (TextUtils.isEmpty(locationKey))
            throw new NullPointerException("AccuRadarParams : locationKey can't be null !!!!");
        if (TextUtils.isEmpty(resolution))
            throw new UnsupportedOperationException("mResolution can not be null !! ");

        String REQ_URL = "https://api.accuweather.com/imagery/v1/maps/radsat/{resolution}/{locationkey}.json?";
        // 640 by 480 with key "abc" gives .../maps/radsat/640x480/abc.json?.
        REQ_URL = REQ_URL.replace("{resolution}", resolution).replace("{locationkey}", locationKey);

        return REQ_URL + buildParams();
    }

}
