/*
 * An ImageView that owns one MaterialMenuDrawable, installs it in the constructor and makes itself
 * clickable. setState forwards to that drawable.
 */
package mobi.rennovik.weather.widget.galaxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A clickable view that shows a MaterialMenuDrawable.
 */
public class MaterialMenuView extends ImageView {
    private final MaterialMenuDrawable drawable = new MaterialMenuDrawable();

    public MaterialMenuView(Context context) {
        // Delegates so both constructors share one set-up path.
        this(context, null);
    }

    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(drawable);
        setClickable(true);
    }

    public void setState(MaterialMenuDrawable.IconState state) {
        drawable.setIconState(state);
    }
}
