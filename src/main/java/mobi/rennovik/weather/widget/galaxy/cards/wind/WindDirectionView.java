/*
 * Holds the wind direction arrow and animates it to a compass direction. animateTo maps the
 * direction to an angle through WindUtils and swings the arrow around it with a value animator,
 * whose updates WindDirectionUpdater applies. Detaching cancels any running swing.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

import mobi.rennovik.weather.widget.galaxy.R;

public class WindDirectionView extends FrameLayout {

    /**
     * Package-private so that WindDirectionUpdater can rotate it.
     */
    ImageView arrowImage;
    private ValueAnimator animator;

    public WindDirectionView(Context context) {
        super(context);
        init(context);
    }

    public WindDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WindDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wind_direction_view_layout, this);
        arrowImage = (ImageView) findViewById(R.id.direction_arrow_img);
    }

    /**
     * A new animator is built only when none exists or animator.isRunning() returns false.
     * Otherwise the call is ignored.
     */
    public void animateTo(String direction, long duration) {
        if (animator == null || !animator.isRunning()) {
            // For "NW" the angle is 225, so the arrow passes through 165, 285, 195, 255, 210 and
            // 240 before stopping at 225. Unknown text gives angle 0.
            int nextAngle = WindUtils.directionAngle(direction);

            // swing around the target angle before settling on it
            animator = ValueAnimator.ofInt(nextAngle - 60, nextAngle + 60, nextAngle - 30,
                    nextAngle + 30, nextAngle - 15, nextAngle + 15, nextAngle);
            animator.addUpdateListener(new WindDirectionUpdater(this));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(duration);
            // The swing starts 200 ms after start() and then lasts the given duration.
            animator.setStartDelay(200);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops updates to the arrow once the view leaves the window. A later animateTo
        // builds a fresh animator because the old one no longer runs.
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
