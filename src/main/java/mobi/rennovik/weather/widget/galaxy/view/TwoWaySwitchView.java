/*
 * Abstract two-segment switch. Subclasses supply the two values, their labels and the starting
 * value, and the view highlights the selected half. Touches go through SwitchTouchListener into
 * the gesture detector, where only a single tap acts: it stores the tapped value as pending and
 * invalidates. onDraw then slides the highlight for 300 ms by clipping, redrawing each frame, and
 * when the time is up it commits the pending value and calls the listener. Values are compared
 * with ==, so getFirst and getSecond must return the same instances on every call.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;

public abstract class TwoWaySwitchView extends View implements GestureDetector.OnGestureListener {
    private int cornerRadius;
    private int minWidth;
    private long animStartTime;
    private int viewHeight;
    private int viewWidth;
    private int centerX;
    private int centerY;

    private Paint bgPaint;
    private Paint selectedBgPaint;
    private Paint textPaint;
    private Paint selectedTextPaint;

    private Object currentValue;
    private Object pendingValue;


    private OnSwitchListener switchListener;
    GestureDetectorCompat gestureDetector;

    public TwoWaySwitchView(Context context) {
        super(context);
        // A software layer keeps clipPath on the rounded outline working on hardware-accelerated
        // canvases that lack it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        gestureDetector = new GestureDetectorCompat(getContext(), this);
        setOnTouchListener(new SwitchTouchListener(this));

        bgPaint = new Paint();
        selectedBgPaint = new Paint();
        textPaint = new Paint();
        selectedTextPaint = new Paint();

        // Being clickable makes the view accept the down event, so the rest of the gesture still
        // reaches the touch listener although onDown returns false.
        this.setClickable(true);

        bgPaint.setAntiAlias(true);
        bgPaint.setColor(getResources().getColor(R.color.temperature_unit_bg));
        selectedBgPaint.setAntiAlias(true);
        selectedBgPaint.setColor(getResources().getColor(R.color.dialog_primary_color));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16));
        textPaint.setColor(Color.parseColor("#989898"));
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16));
        selectedTextPaint.setColor(Color.parseColor("#FAFAFA"));

        // -1 means no animation is running.
        animStartTime = -1;
        cornerRadius = 8;
        minWidth = cornerRadius * 2;

        currentValue = getDefault();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Object value = valueAt(e);
        // Taps are ignored while a switch is pending and on the half that is already selected.
        if (pendingValue == null && currentValue != value) {
            pendingValue = value;
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public interface OnSwitchListener {
        public void onSwitched(Object value);
    }

    private Object valueAt(MotionEvent e) {
        // Touches left of centre pick the first value; the centre itself and anything right of it
        // pick the second.
        return centerX > e.getX() ? getFirst() : getSecond();
    }

    protected abstract Object getFirst();

    protected abstract String getFirstString();

    protected abstract Object getDefault();

    protected abstract String getSecondString();

    protected abstract Object getSecond();

    public void setSwitch(Object value) {
        // The new selection appears at the next draw, because this method does not invalidate.
        currentValue = value;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        // Zero sizes are skipped, so the previous dimensions are kept.
        if (width > 0 && height > 0) {
            viewWidth = width;
            centerX = viewWidth / 2;
            viewHeight = height;
            centerY = viewHeight / 2;
        }
    }

    private void clipCanvas(Canvas canvas, float rate) {
        // Clips to a half-width strip starting at centerX * rate. A rate of 0 gives the left half,
        // 1 the right half, and 0.5 a strip from a quarter to three quarters of the width.
        float value = centerX * rate;
        canvas.clipRect(value, 0, centerX + value, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean redraw = false;

        // The rounded outline is clipped only when the view is larger than minWidth, twice
        // cornerRadius, in both directions.
        if (viewWidth > minWidth && viewHeight > minWidth) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0f);

            path.lineTo(viewWidth - cornerRadius, 0f);
            path.arcTo(new RectF(viewWidth - cornerRadius, 0f, viewWidth, cornerRadius), 270f, 90f, false);

            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.arcTo(new RectF(viewWidth - cornerRadius, viewHeight - cornerRadius, viewWidth, viewHeight), 0f, 90f, false);

            path.lineTo(cornerRadius, viewHeight);
            path.arcTo(new RectF(0f, viewHeight - cornerRadius, cornerRadius, viewHeight), 90f, 90f, false);

            path.lineTo(0f, cornerRadius);
            path.arcTo(new RectF(0f, 0f, cornerRadius, cornerRadius), 180f, 90f, false);

            canvas.clipPath(path);
        }

        // The first pass draws the whole view unselected. The second pass, clipped to one half,
        // repaints that half over it in the selected colours.
        canvas.drawRect(0f, 0f, viewWidth, viewHeight, bgPaint);

        float textWidth1 = textPaint.measureText(getFirstString()) / 2;
        float textWidth2 = textPaint.measureText(getSecondString()) / 2;
        // Labels are centred at one quarter and three quarters of the width, with their baseline
        // at two thirds of the height.
        canvas.drawText(getFirstString(), centerX / 2 - textWidth1, viewHeight * 2 / 3, textPaint);
        canvas.drawText(getSecondString(), viewWidth * 3 / 4 - textWidth2, viewHeight * 2 / 3, textPaint);

        canvas.save();

        if (animStartTime > 0) {
            // Progress runs from 0 to 1 over 300 ms; 150 ms in gives 0.5. A value outside that
            // range, including a clock that moved backwards, ends the animation at 1.
            float timeRate = (System.currentTimeMillis() - animStartTime) / 300f;
            boolean animEnd = false;
            if (timeRate < 0 || timeRate > 1) {
                animEnd = true;
                timeRate = 1;
            }
            // Switching toward the first value runs the strip from right to left; 75 ms in gives
            // 0.25, turned into 0.75.
            if (pendingValue == getFirst()) {
                timeRate = 1 - timeRate;
            }
            clipCanvas(canvas, timeRate);
            if (animEnd) {
                // The value is committed before the listener is called, so the listener already
                // sees the new currentValue.
                animStartTime = -1;
                currentValue = pendingValue;
                pendingValue = null;
                if (switchListener != null) {
                    switchListener.onSwitched(currentValue);
                }
            } else {
                redraw = true;
            }
        } else {
            if (currentValue == getFirst()) {
                clipCanvas(canvas, 0f);
            } else {
                clipCanvas(canvas, 1f);
            }
            // A tap has set pendingValue: the animation clock starts on this frame, and the redraw
            // request below drives the next frame.
            if (pendingValue != null) {
                animStartTime = System.currentTimeMillis();
                redraw = true;
            }
        }
        canvas.drawRect(0f, 0f, viewWidth, viewHeight, selectedBgPaint);
        canvas.drawText(getFirstString(), centerX / 2 - textWidth1, viewHeight * 2 / 3, selectedTextPaint);
        canvas.drawText(getSecondString(), viewWidth * 3 / 4 - textWidth2, viewHeight * 2 / 3, selectedTextPaint);
        canvas.restore();

        if (redraw) {
            invalidate();
        }
    }

    public void setSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }
}
