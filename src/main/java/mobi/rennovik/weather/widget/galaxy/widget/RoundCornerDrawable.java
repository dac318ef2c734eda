package mobi.rennovik.weather.widget.galaxy.widget;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A solid rectangle in one colour with the given corner radii (8 values, as RoundRectShape takes).
 */
public class RoundCornerDrawable extends ShapeDrawable {

    public RoundCornerDrawable(float[] radii, int color) {
        super(new RoundRectShape(radii, null, null));
        getPaint().setColor(color);
    }
}
