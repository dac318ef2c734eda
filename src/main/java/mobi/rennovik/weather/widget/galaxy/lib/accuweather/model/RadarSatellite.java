/*
 * Holds an image width and height, two raw Lists of radar and satellite images, and page links.
 * Nothing checks the element types, and toString prints the lists through their own toString under
 * the label AccuRadar.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

import java.util.List;

public class RadarSatellite {
    public int width;
    public int height;
    public List radarImages;
    public List satelliteImages;
    public String link;
    public String mobileLink;

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccuRadar{");
        sb.append("width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", radarImages=").append(radarImages);
        sb.append(", satelliteImages=").append(satelliteImages);
        sb.append(", link='").append(link).append('\'');
        sb.append(", mobileLink='").append(mobileLink).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
