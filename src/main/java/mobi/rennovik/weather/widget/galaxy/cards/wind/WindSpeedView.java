/*
 * Displays a wind speed as text and as two animations: an arrow that swings once to an angle
 * reflecting the speed, and a fan that spins without end, faster for stronger wind. setWindSpeed
 * must come before startAnimation, since the animation reads the speed it stored. The updater
 * classes rotate the package-private images, and detaching cancels both animators.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import mobi.rennovik.weather.widget.galaxy.R;

public class WindSpeedView extends LinearLayout {

    /**
     * The km/h value after clamping in setWindSpeed, and 0 until it is first set.
     */
    private float speed;

    /**
     * Package-private so that WindArrowUpdater and WindFanUpdater can rotate them.
     */
    ImageView arrowImage;
    ImageView fanImage;

    private TextView speedText;

    private ValueAnimator arrowAnimator, fanAnimator;

    public WindSpeedView(Context context) {
        super(context);
        init(context);
    }

    public WindSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WindSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wind_speed_view_layout, this);
        arrowImage = (ImageView) findViewById(R.id.wind_speed_arrow_img);
        fanImage = (ImageView) findViewById(R.id.wind_speed_fan_img);
        speedText = (TextView) findViewById(R.id.speed_tv);
    }

    /**
     * Time for one fan turn, by band: up to 38.52 gives 2000 ms, up to 61.56 gives 1500, up to
     * 87.84 gives 800, and anything faster gives 400.
     */
    private long durationFor(float speed) {
        return speed <= 19.26f * 2 ? 2000 :
                speed > 19.26f * 2 && speed <= 30.78f * 2 ? 1500 :
                        speed > 30.78f * 2 && speed <= 43.92 * 2 ? 800 : 400;
    }

    /**
     * Each band fills a quarter turn linearly. 19.26 gives 45 degrees, 50 gives 90 + 11.48 / 23.04
     * * 90, about 134.8, and above 87.84 the arrow stops at 270.
     */
    private float angleFor(float speed) {
        return speed <= 19.26f * 2 ? speed / (19.26f * 2) * 90 :
                speed > 19.26f * 2 && speed <= 30.78f * 2 ? (speed - 19.26f * 2) / (30.78f * 2 - 19.26f * 2) * 90 + 90 :
                        speed > 30.78f * 2 && speed <= 43.92f * 2 ? 180 + (speed - 30.78f * 2) / (43.92f * 2 - 30.78f * 2) * 90 : 270;
    }

    public void startAnimation() {
        // The fan of an earlier setData repeats forever: stop it before the new one starts.
        if (fanAnimator != null) {
            fanAnimator.cancel();
        }
        long duration = durationFor(speed);
        float nextAngle = angleFor(speed);

        // The arrow always starts from 0 and accelerates over half the fan's period, for example
        // 1000 ms in light wind.
        arrowAnimator = ValueAnimator.ofFloat(0, nextAngle);
        arrowAnimator.setInterpolator(new AccelerateInterpolator());
        arrowAnimator.addUpdateListener(new WindArrowUpdater(this));
        arrowAnimator.setDuration(duration / 2);

        // One full turn per duration at a constant rate, restarted without end.
        fanAnimator = ValueAnimator.ofInt(0, 360);
        fanAnimator.setDuration(duration);
        fanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fanAnimator.setRepeatMode(ValueAnimator.RESTART);
        fanAnimator.setInterpolator(new LinearInterpolator());
        fanAnimator.addUpdateListener(new WindFanUpdater(this));

        arrowAnimator.start();
        fanAnimator.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fanAnimator != null) {
            fanAnimator.cancel();
        }
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
    }

    /**
     * Negative values become 0 before both the text and the stored speed are set. The text is
     * formatted from km/h into the current unit.
     */
    public void setWindSpeed(float speed) {
        if (speed < 0) {
            speed = 0;
        }
        speedText.setText(WindUtils.formatSpeed(speed));
        this.speed = speed;
    }
}
