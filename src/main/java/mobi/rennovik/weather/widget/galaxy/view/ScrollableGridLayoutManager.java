package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * Scrolling is on by default and can be switched at runtime with setScrollEnabled. Because
 * canScrollVertically() ANDs the flag with super.canScrollVertically(), the flag can only forbid,
 * never allow more.
 */
public class ScrollableGridLayoutManager extends GridLayoutManager{
    //是否能滑动
    private boolean scrollEnabled=true;

    public ScrollableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollableGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollableGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag){
        this.scrollEnabled=flag;
    }
    @Override
    public boolean canScrollVertically() {
        // Scrolling is only allowed while enabled
        return scrollEnabled && super.canScrollVertically();
    }
}
