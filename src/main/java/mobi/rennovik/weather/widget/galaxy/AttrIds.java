package mobi.rennovik.weather.widget.galaxy;

/**
 * The styleable arrays of attrs.xml, read by index in DropView, WeatherLineView and
 * CheckBoxPreference.
 */
public final class AttrIds {

    public static final class Styleable {
        public static final int[] DropView = R.styleable.DropView;
        public static final int[] WeatherLineView = R.styleable.WeatherLineView;
        public static final int[] Preference = R.styleable.Preference;
    }
}
