/*
 * A ScrollView that forwards each onScrollChanged call, with the same four arguments, to a single
 * optional listener.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its listener.
 */
public class ExplicitScrollView extends ScrollView {

    private OnScrollChangeListener listener;

    public ExplicitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // super runs first, so the ScrollView's own handling is done before the listener sees the
        // change.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (listener != null) {
            // With no listener set, the change is only handled by the ScrollView.
            listener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
