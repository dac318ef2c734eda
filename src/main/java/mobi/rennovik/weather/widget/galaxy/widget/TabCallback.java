package mobi.rennovik.weather.widget.galaxy.widget;

/**
 * The callback a TabPageIndicator is set up with; the main screen adds nothing to it.
 */
public class TabCallback {
}
