/*
 * A LinearLayoutManager with the superclass's constructors; after the standard measurement,
 * onMeasure keeps a reference to the Recycler it is first measured with.
 */
package mobi.rennovik.weather.widget.galaxy.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MainLinearLayoutManager extends LinearLayoutManager {
    private RecyclerView.Recycler recycler;

    public MainLinearLayoutManager(Context context) {
        super(context);
    }

    public MainLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MainLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        // Only the first Recycler is stored; later measure passes never replace it, even with a
        // different instance.
        if (this.recycler == null) {
            this.recycler = recycler;
        }
    }
}
