/*
 * Draws either three horizontal bars or a left-pointing arrow. Everything is sized from half the
 * shorter side of the bounds and centred in them. setIconState switches the shape and asks the
 * host to redraw.
 */
package mobi.rennovik.weather.widget.galaxy.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The menu icon: three bars (BURGER) or a back arrow (ARROW).
 */
public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconState state = IconState.BURGER;

    public MaterialMenuDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setIconState(IconState state) {
        this.state = state;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // For 48x48 bounds, size is 24, left is 12, gap is 8 and the stroke width is 3.
        float size = Math.min(b.width(), b.height()) * 0.5f;
        float left = b.exactCenterX() - size / 2;
        float right = left + size;
        float cy = b.exactCenterY();
        float gap = size / 3;
        paint.setStrokeWidth(size / 8);
        if (state == IconState.ARROW) {
            canvas.drawLine(left, cy, right, cy, paint);
            // Each head stroke runs 1.5 gaps (12px in the example) across and up or down from the
            // tip, so the head opens at 45 degrees.
            canvas.drawLine(left, cy, left + gap * 1.5f, cy - gap * 1.5f, paint);
            canvas.drawLine(left, cy, left + gap * 1.5f, cy + gap * 1.5f, paint);
        } else {
            // The three bars sit one gap apart, centred vertically.
            canvas.drawLine(left, cy - gap, right, cy - gap, paint);
            canvas.drawLine(left, cy, right, cy, paint);
            canvas.drawLine(left, cy + gap, right, cy + gap, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded, anti-aliased strokes leave transparent
        // pixels around them.
        return PixelFormat.TRANSLUCENT;
    }
}
