/*
 * Supplies the fixed language code put on each weather request built here.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

public class LanguageCode {
    public static String getLanguageCode() {
        return "en-us";
    }
}
