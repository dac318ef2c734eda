/*
 * Applies each integer value from the direction animator as the rotation of the direction view's
 * arrow. It needs an ofInt animator, which is what WindDirectionView builds.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class WindDirectionUpdater implements ValueAnimator.AnimatorUpdateListener {

    final WindDirectionView view;

    WindDirectionUpdater(WindDirectionView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int angle = (Integer) animator.getAnimatedValue();
        ViewHelper.setRotation(view.arrowImage, angle);
    }
}
