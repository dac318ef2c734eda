/*
 * Rotates the speed view's arrow image to each animated value. The cast expects Float values,
 * matching the ofFloat arrow animator in WindSpeedView; an integer animator would fail the cast.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class WindArrowUpdater implements ValueAnimator.AnimatorUpdateListener {

    final WindSpeedView view;

    WindArrowUpdater(WindSpeedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float angle = (Float) animator.getAnimatedValue();
        ViewHelper.setRotation(view.arrowImage, angle);
    }
}
