/*
 * Vertical layout that shows the splash background while a SplashChecker, created in the
 * constructor, decides whether to continue. A ready result is forwarded as onProceed with a null
 * closure, and a failure as onFinished. Either result is dropped if no Callback is set yet.
 */
package mobi.rennovik.weather.widget.galaxy.splash;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import mobi.rennovik.weather.widget.galaxy.R;

public class SplashView extends LinearLayout implements
        SplashChecker.SplashListener {

    private SplashChecker mChecker;
    private Callback mListener;
    private int screenWidth;
    private int screenHeight;

    public SplashView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The first check is posted to the main looper, so setListener must be called before that
        // message is handled for its result to be forwarded.
        mChecker = new SplashChecker(context, this);
        setOrientation(LinearLayout.VERTICAL);
        applyScreenSize(context);
    }

    private void applyScreenSize(Context context) {
        setBackgroundResource(R.mipmap.splash_bg);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onReady() {
        if (mListener != null) {
            mListener.onProceed(null);
        }
    }

    @Override
    public void onFailure() {
        if (mListener != null) {
            mListener.onFinished();
        }
    }

    public void setListener(Callback listener) {
        this.mListener = listener;
    }

    public interface Callback {

        void onProceed(Runnable closure);

        void onFinished();
    }
}
