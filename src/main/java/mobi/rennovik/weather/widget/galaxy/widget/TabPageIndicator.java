/*
 * setViewPager registers as the pager's page listener and replaces the tabs with one equal-width
 * TextView per adapter page. It then marks the starting page. onPageSelected stores the selected
 * index and flags the matching child. onDraw paints a bar under that child in the indicator
 * colour.
 */
package mobi.rennovik.weather.widget.galaxy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per pager page, titled by the adapter, with a line under the selected tab. A tab click
 * turns the pager to its page.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int selected;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so the indicator bar would not be painted without
        // this.
        setWillNotDraw(false);
    }

    public void setIndicatorColorResource(int resId) {
        indicatorPaint.setColor(getResources().getColor(resId));
        invalidate();
    }

    public void setViewPager(ViewPager pager, TabCallback callback, int position) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        // The pager must already have its adapter; the tab count and titles come from it.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            // A final copy of the index for the click listener.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabPageIndicator.this.pager.setCurrentItem(page);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the starting tab without moving the pager.
        onPageSelected(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the index has no tab, for example when there are no pages, no bar is drawn.
        View tab = getChildAt(selected);
        if (tab != null) {
            // The bar is 3dp high, 6px at density 2, along the bottom edge under the tab.
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Only the tab at the new position is flagged selected; all others are cleared.
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
