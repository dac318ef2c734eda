/*
 * Draws a two-segment °C/°F switch with rounded corners and animates a highlighted half that
 * slides to the other segment when it is tapped. Touches reach the GestureDetector through
 * TemperatureSwitchTouchListener. onSingleTapUp only records the target in pendingDegree and
 * invalidates. onDraw then drives the rest: it starts the clock on the next frame and redraws
 * until 300 ms have passed. It then commits currentDegree and notifies the SwitchListener. All
 * sizes come from onSizeChanged, so nothing sized is drawn before the first non-zero layout.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.utils.DegreeType;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;

public class TemperatureSwitchView extends View implements GestureDetector.OnGestureListener {

    private Paint unitBackgroundPaint;
    private Paint frontPaint;
    private Paint grayTextPaint;
    private Paint whiteTextPaint;


    private int viewWidth;
    private int viewHeight;
    private int halfWidth;
    private int halfHeight;

    /**
     * Wall-clock start of the slide in milliseconds, or -1 when idle; onDraw treats any value
     * above zero as animating.
     */
    private long animStartTime;

    /**
     * Radius in raw pixels, not scaled by density; cornerDiameter is kept in step for the arc
     * bounds in onDraw.
     */
    private int cornerRadius;
    private int cornerDiameter;

    private DegreeType currentDegree;
    /**
     * Target of a tap whose slide has not finished; while non-null, onSingleTapUp ignores taps,
     * and onDraw clears it when the slide ends.
     */
    private DegreeType pendingDegree;

    private SwitchListener switchListener;

    public TemperatureSwitchView(Context context) {
        super(context);

        // Software rendering keeps canvas.clipPath in onDraw working on older API levels whose
        // hardware pipeline lacks path clipping.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);

        gestureDetector = new android.support.v4.view.GestureDetectorCompat(getContext(), this);

        setOnTouchListener(new TemperatureSwitchTouchListener(this));

        unitBackgroundPaint = new Paint();
        frontPaint = new Paint();
        grayTextPaint = new Paint();
        whiteTextPaint = new Paint();

        // Being clickable lets the view's own onTouchEvent claim ACTION_DOWN after onDown returns
        // false, so the later ACTION_UP still arrives and onSingleTapUp fires.
        this.setClickable(true);

        unitBackgroundPaint.setAntiAlias(true);
        unitBackgroundPaint.setColor(getResources().getColor(R.color.temperature_unit_bg));
        frontPaint.setAntiAlias(true);
        frontPaint.setColor(getResources().getColor(R.color.dialog_primary_color));
        grayTextPaint.setAntiAlias(true);
        grayTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16.0F));
        grayTextPaint.setColor(Color.parseColor("#989898"));
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16.0F));
        whiteTextPaint.setColor(Color.parseColor("#FAFAFA"));


        animStartTime = -1;

        cornerRadius = 8;
        cornerDiameter = cornerRadius * 2;


        currentDegree = DegreeType.Centigrade;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The rounded clip is built only when both sides exceed one corner diameter; a smaller
        // view keeps square corners.
        if (viewWidth > cornerDiameter && viewHeight > cornerDiameter) {
            Path clipPath = new Path();
            clipPath.moveTo(cornerRadius, 0);
            clipPath.lineTo(viewWidth - cornerRadius, 0);
            clipPath.arcTo(new RectF(viewWidth - cornerDiameter, 0, viewWidth, cornerDiameter), 270, 90, false);
            clipPath.lineTo(viewWidth, viewHeight - cornerRadius);
            clipPath.arcTo(new RectF(viewWidth - cornerDiameter, viewHeight - cornerDiameter, viewWidth, viewHeight), 0, 90, false);
            clipPath.lineTo(cornerRadius, viewHeight);
            clipPath.arcTo(new RectF(0, viewHeight - cornerDiameter, cornerDiameter, viewHeight), 90, 90, false);
            clipPath.lineTo(0, cornerRadius);
            clipPath.arcTo(new RectF(0, 0, cornerDiameter, cornerDiameter), 180, 90, false);
            canvas.clipPath(clipPath);
        }

        canvas.drawRect(0, 0, viewWidth, viewHeight, unitBackgroundPaint);

        // Each label is centred in its half, °C around viewWidth/4 and °F around 3·viewWidth/4,
        // using the width of "°C" for both; baselines sit at three quarters of the height.
        float textHalfWidth = grayTextPaint.measureText("\u00B0C") / 2f;

        canvas.drawText("\u00B0C", halfWidth / 2 - textHalfWidth, viewHeight * 3 / 4, grayTextPaint);
        canvas.drawText("\u00B0F", viewWidth * 3 / 4 - textHalfWidth, viewHeight * 3 / 4, grayTextPaint);

        canvas.save();

        boolean needReDraw = false;

//    nowSwitchedUnit 当前选择哪一边 1- 右边 0 左边
        if (animStartTime > 0) {
            float nowSwitchedUnit;
            long nowAnimTime = System.currentTimeMillis();
            long diff = nowAnimTime - animStartTime;
            boolean animationEnded = false;


            // Progress runs linearly from 0 to 1 over 300 ms; 150 ms in gives 0.5, which on a 200
            // px view clips the highlight to x 50..150. A negative diff also ends the slide at
            // once.
            nowSwitchedUnit = diff / 300f;
            if (nowSwitchedUnit < 0f || nowSwitchedUnit > 1f) {
                animationEnded = true;
                nowSwitchedUnit = 1f;
            }

            //switch to left
            if (pendingDegree == DegreeType.Centigrade) {
                // Moving back to Centigrade mirrors the progress, so the highlight starts on the
                // right half (1) and slides to the left (0).
                nowSwitchedUnit = 1f - nowSwitchedUnit;
            }

            clipCanvas(canvas, nowSwitchedUnit);

            // The final frame is already clipped at the target side. Only then does currentDegree
            // change and the listener fire, and the -1 reset returns onDraw to the resting branch.
            if (animationEnded) {
                animStartTime = -1;

                currentDegree = pendingDegree;

                pendingDegree = null;


                if (this.switchListener != null) {
                    switchListener.onDegreeSwitched(currentDegree);
                }
            } else {


                needReDraw = true;
            }

        } else {

            if (currentDegree == DegreeType.Centigrade) {
                clipCanvas(canvas, 0f);
            } else {
                clipCanvas(canvas, 1f);
            }
            // The clock starts in the frame after the tap, which is still drawn at the old
            // position; the forced redraw begins the slide.
            if (pendingDegree != null) {
                animStartTime = System.currentTimeMillis();
                needReDraw = true;
            }
        }

        //front rect
        canvas.drawRect(0, 0, viewWidth, viewHeight, frontPaint);
        canvas.drawText("\u00B0C", halfWidth / 2 - textHalfWidth, viewHeight * 3 / 4, whiteTextPaint);
        canvas.drawText("\u00B0F", viewWidth * 3 / 4 - textHalfWidth, viewHeight * 3 / 4, whiteTextPaint);


        canvas.restore();

        if (needReDraw) {
            invalidate();
        }
    }

    /**
     * Clips to a rectangle half the view wide whose left edge moves from 0 to halfWidth as x goes
     * from 0 to 1; 0 covers the °C half and 1 the °F half.
     */
    private void clipCanvas(Canvas canvas, float x) {

        canvas.clipRect(halfWidth * x,
                0,
                halfWidth + halfWidth * x,
                viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w <= 0 || h <= 0) {
            return;
        }
        this.viewWidth = w;
        this.halfWidth = viewWidth / 2;
        this.viewHeight = h;
        this.halfHeight = viewHeight / 2;
    }

    android.support.v4.view.GestureDetectorCompat gestureDetector;
    private DegreeType degreeAt(MotionEvent e) {
        return halfWidth > e.getX() ? DegreeType.Centigrade : DegreeType.Fahrenheit;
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
        boolean onTap = false;

        DegreeType switchTo = degreeAt(e);

        // Taps during a slide, or on the side already selected, are ignored and reported as not
        // consumed.
        if (pendingDegree == null && currentDegree != switchTo) {
            pendingDegree = switchTo;
            onTap = true;
            invalidate();
        }
        return onTap;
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

    /**
     * Sets the temperature type the view shows.
     *
     * @param degreeType The temperature type which the view shows initially.
     */
    public void setSwitch(DegreeType degreeType) {
        // Changes only the resting state: no redraw is requested and the listener is not called. A
        // slide in progress overwrites this value when it ends.
        this.currentDegree = degreeType;
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface SwitchListener {
        void onDegreeSwitched(DegreeType degreeType);
    }
}
