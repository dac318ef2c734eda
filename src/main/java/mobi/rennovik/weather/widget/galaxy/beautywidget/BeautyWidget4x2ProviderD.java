package mobi.rennovik.weather.widget.galaxy.beautywidget;

/** The 4x2 widget drawn with beauty_widget_4x2d; it behaves as provider A. */
public class BeautyWidget4x2ProviderD extends BeautyWidget4x2ProviderA {
}
