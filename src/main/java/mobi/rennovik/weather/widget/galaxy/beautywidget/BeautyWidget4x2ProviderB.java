package mobi.rennovik.weather.widget.galaxy.beautywidget;

/** The 4x2 widget drawn with beauty_widget_4x2b; it behaves as provider A. */
public class BeautyWidget4x2ProviderB extends BeautyWidget4x2ProviderA {
}
