/*
 * Setters update one shared border Paint and invalidate the view. onDraw paints the border circle
 * with that paint, then clips the canvas to an inner circle and stretches the drawable over the
 * square that bounds that circle.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws its image inside a circle, on a border circle that can cast a shadow. Unless the border
 * overlays the image, the image is inset by the border width.
 */
public class CircleImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderWidth;
    private boolean borderOverlay;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderStyle(Paint.Style style) {
        borderPaint.setStyle(style);
        invalidate();
    }

    public void setBorderOverlay(boolean borderOverlay) {
        this.borderOverlay = borderOverlay;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShadowColor(int color) {
        // The shadow radius and the downward offset take the border width at the time of this
        // call, so set the width first; a later width change leaves the shadow as it was.
        borderPaint.setShadowLayer(borderWidth, 0, borderWidth, color);
        invalidate();
    }

    /**
     * The circle leaves twice the border width free at the edge for the shadow.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 100x80 view with a 4px border gives a radius of 40 - 8 = 32.
        float radius = Math.min(getWidth(), getHeight()) / 2f - borderWidth * 2;
        // Nothing is drawn, not even the border, when there is no image or the view is too small
        // for the shadow margin.
        if (drawable == null || radius <= 0) {
            return;
        }
        // With the default fill style this is a disc behind the image; with a stroke style it is a
        // ring centred on the radius.
        canvas.drawCircle(cx, cy, radius, borderPaint);

        // With radius 32 and border 4, the image circle has radius 28, or 32 when the border
        // overlays it.
        float imageRadius = borderOverlay ? radius : radius - borderWidth;
        clipPath.reset();
        clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
        // Save and restore keep the circular clip from affecting anything drawn after this view.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        // The drawable is stretched to a square, so its aspect ratio is not kept.
        drawable.setBounds((int) (cx - imageRadius), (int) (cy - imageRadius),
                (int) (cx + imageRadius), (int) (cy + imageRadius));
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
