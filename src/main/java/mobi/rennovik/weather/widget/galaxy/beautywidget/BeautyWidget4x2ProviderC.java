package mobi.rennovik.weather.widget.galaxy.beautywidget;

/** The 4x2 widget drawn with beauty_widget_4x2c; it behaves as provider A. */
public class BeautyWidget4x2ProviderC extends BeautyWidget4x2ProviderA {
}
