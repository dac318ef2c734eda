/*
 * Pairs an image URL with the date string it belongs to; toString prints both quoted under the
 * label AccuImage.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

public class ForecastImage {
    public String date;
    public String url;

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccuImage{");
        sb.append("date='").append(date).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
