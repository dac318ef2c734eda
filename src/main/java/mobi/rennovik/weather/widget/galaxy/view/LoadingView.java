/*
 * Custom frame that inflates a loading layout into itself and starts bobbing the loading image up
 * and down as soon as it is constructed. The animation repeats without end. Each constructor
 * routes through init, which must find the image before it starts the animation. The animation is
 * cancelled when the view is detached from its window.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.rennovik.weather.widget.galaxy.R;

public class LoadingView extends FrameLayout {

    private ImageView loadingImage;
    private TranslateAnimation loadingAnimation;


    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void startLoadingAnimation() {
        // The image moves from its own position up by 30% of its own height. REVERSE with INFINITE
        // repeats swings it back and forth at a constant speed, 300 ms each way.
        loadingAnimation
                = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.3f

        );
        loadingAnimation.setDuration(300);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setRepeatMode(Animation.REVERSE);
        loadingImage.startAnimation(loadingAnimation);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches the layout's views directly to this frame.
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this);
        loadingImage = (ImageView) findViewById(R.id.loading_img);
        startLoadingAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }
}
