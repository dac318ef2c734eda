/*
 * Applies each integer value of the fan animator, 0 to 360, as the rotation of the speed view's
 * fan image. It relies on the ofInt fan animator in WindSpeedView.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class WindFanUpdater implements ValueAnimator.AnimatorUpdateListener {

    final WindSpeedView view;

    WindFanUpdater(WindSpeedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int angle = (Integer) animator.getAnimatedValue();
        ViewHelper.setRotation(view.fanImage, angle);
    }
}
