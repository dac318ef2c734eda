/*
 * Adds a right and bottom gap to the cells of a RecyclerView grid and paints a solid colour strip
 * into those gaps. getItemOffsets reserves the space for each adapter position. It uses the span
 * count and the adapter's item count to decide whether a cell is in the last row or the last
 * column. onDraw then walks the attached child views and paints one strip below and one strip to
 * the right of each child. Both steps use the width and inset fixed in the constructor, and any
 * manager other than the two grid types gives every cell both gaps.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;

/**
 * Draws dividers between the cells of a grid.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels of both the reserved gap and the painted strip: 2dp converted for the
     * screen density.
     */
    private int dividerWidth;
    /**
     * Each strip is shortened by this much at its left or top end. It is twice the width, so a 4px
     * width gives 8px.
     */
    private int dividerInset;
    private Drawable divider;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public GridDividerDecoration(Context context) {
        dividerWidth = DisplayUtils.dpToPx(context, 2f);
        dividerInset = dividerWidth * 2;
        divider = new ColorDrawable(context.getResources().getColor(R.color.white_12));
    }

    /**
     * Returns -1 for any manager other than the two grid types, and the callers' own instanceof
     * checks then skip the modulo arithmetic.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * For a grid or a vertical staggered grid, a cell is in the last column when (pos + 1) is a
     * multiple of spanCount, so with 3 spans that is positions 2, 5 and 8. For a horizontal
     * staggered grid, the item count is rounded down to a multiple of spanCount and every position
     * at or past it counts, so 10 items and 3 spans give only position 9.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    /**
     * Uses the same two rules as isLastColumn, swapped between the orientations. Under the
     * rounding rule, 10 items and 3 spans mark only position 9, and 9 items mark none, because no
     * position reaches 9.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else {
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * Only right and bottom gaps are ever set. Last row is checked first, so a cell that is in
     * both the last row and the last column gets only the right gap, and a cell in the last column
     * only gets the bottom gap. The adapter must already be set, because its item count is read
     * here.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0,
                    dividerWidth, 0);
        } else if(isLastColumn(parent, itemPosition, spanCount, childCount)){
            outRect.set(0, 0,
                    0, dividerWidth);
        } else {
            outRect.set(0, 0,
                    dividerWidth, dividerWidth);
        }

    }

    /**
     * Paints under every attached child, whether or not its bottom gap was reserved. With left 0,
     * right 300, no margins and width 4, the strip runs from x 8 to 296, just below the bottom
     * margin.
     */
    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            int leftGridMargin = child.getLeft() - layoutParams.leftMargin;
            int dividerLeft = leftGridMargin + dividerInset;
            int rightGridMargin = child.getRight() + layoutParams.rightMargin;
            int dividerRight = rightGridMargin - dividerWidth ;
            int dividerTop = child.getBottom() + layoutParams.bottomMargin;
            int dividerBottom = dividerTop + dividerWidth;
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(canvas);
        }
    }

    /**
     * Same pattern turned sideways, placed just right of the right margin: with top 0, bottom 200
     * and width 4, the strip runs from y 8 to 196.
     */
    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            int topGridMargin = child.getTop() - layoutParams.topMargin;
            int dividerTop =  topGridMargin + dividerInset;

            int bottomGridMargin = child.getBottom() + layoutParams.bottomMargin;
            int dividerBottom = bottomGridMargin - dividerWidth;

            int dividerLeft = child.getRight() + layoutParams.rightMargin;
            int dividerRight = dividerLeft + dividerWidth;

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(canvas);
        }
    }
}
