/*
 * ImageView that replaces the normal drawing with its drawable rotated about the centre of the
 * padded content area, by the angle set through setRotateDegree. onDraw does not call super, so
 * only this rotated drawing appears. The canvas state is saved and restored around the transforms
 * so that they do not affect later drawing.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageView {
    private int rotateDegree;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d != null) {
            Rect bounds = d.getBounds();
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;

            // A drawable with empty bounds leaves the view blank.
            if (width != 0 && height != 0) {
                int left = this.getPaddingLeft();
                int top = this.getPaddingTop();
                int right = this.getPaddingRight();
                int bottom = this.getPaddingBottom();
                int dwidth = this.getWidth() - left - right;
                int dheight = this.getHeight() - top - bottom;

                int saveCount = canvas.save();
                // Only FIT_CENTER with a drawable larger than the content area is shrunk; any
                // other case draws at natural size. Example: 100x100 content and a 200x50 drawable
                // give scales 0.5 and 2, so 0.5 is used, centred on the content.
                boolean needMapper = this.getScaleType() == ScaleType.FIT_CENTER && (dwidth < width || dheight < height);
                if (needMapper) {
                    float wScale = (float) dwidth / width;
                    float hScale = (float) dheight / height;
                    float scale = Math.min(wScale, hScale);
                    canvas.scale(scale, scale, left + dwidth / 2.0F, top + dheight / 2.0F);
                }

                // Canvas transforms apply to the drawing in reverse order: the drawable's centre
                // is first moved to the origin, rotated there, then placed at the content centre.
                canvas.translate(left + dwidth / 2, top + dheight / 2);
                canvas.rotate(this.rotateDegree);
                canvas.translate(-width / 2, -height / 2);
                d.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    public void setRotateDegree(int rotateDegree) {
        if (rotateDegree >= 0) {
            // Normalises the angle and redraws. For example, 725 becomes 5, and -30 becomes -30 %
            // 360 + 360 = 330.
            this.rotateDegree = rotateDegree % 360;
        } else {
            this.rotateDegree = rotateDegree % 360 + 360;
        }

        this.invalidate();
    }
}
