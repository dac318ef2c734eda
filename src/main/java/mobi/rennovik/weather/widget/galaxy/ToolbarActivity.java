/*
 * Base activity that fills the support action bar with a custom layout holding a menu icon, a
 * custom button and a title. initToolbar has to run first, because the helpers check actionBar and
 * the views it finds. If that setup throws, actionBar is cleared and those helpers do nothing. A
 * non-empty title is hidden after layout and its text size stepped down by posted runnables until
 * it fits one line, then it is shown.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.rennovik.weather.widget.galaxy.widget.MaterialMenuDrawable;
import mobi.rennovik.weather.widget.galaxy.widget.MaterialMenuView;

public class ToolbarActivity extends AppCompatActivity {

    protected ActionBar actionBar;
    private FrameLayout menuContainer;
    protected MaterialMenuView menuView;
    private ImageView customMenuButton;

    /**
     * Set by initToolbar and read by TitleLayoutListener when it starts the shrink.
     */
    TextView titleView;
    /**
     * Bound to the looper of the thread that creates the activity. It runs each shrink step.
     */
    private Handler handler = new Handler();

    /**
     * Hides the title and allows wrapping, so getLineCount shows whether the text overflows. It
     * then posts a step that comes back here until one line remains.
     */
    void hideAndShrinkTitle(TextView title) {
        title.setVisibility(View.INVISIBLE);
        title.setSingleLine(false);
        handler.postDelayed(new TitleShrinkRunnable(this, title), 0);
    }

    protected void applyBarBackground(Drawable drawable) {
        if (actionBar != null && drawable != null) {
            actionBar.setElevation(0.0f);
            actionBar.setSplitBackgroundDrawable(drawable);
            actionBar.setStackedBackgroundDrawable(drawable);
            actionBar.setBackgroundDrawable(drawable);
            // The title is read before it is cleared, so it can be put back. A null title is
            // restored as empty text.
            CharSequence title = actionBar.getTitle();
            actionBar.setTitle("");
            if (title != null) {
                actionBar.setTitle(title);
            } else {
                actionBar.setTitle("");
            }
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    public void showTitle(String title) {
        if (actionBar != null && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            // An empty or null title clears the text and adds no listener, so no shrink pass runs.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this));
            } else {
                titleView.setText("");
            }
        }
    }

    protected void applyMenuIcon(MaterialMenuDrawable.IconState state) {
        if (actionBar != null && menuView != null) {
            menuView.setState(state);
        }
    }

    protected void initToolbar() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Any exception in this setup, for instance from a view that findViewById did not
            // return, clears actionBar so the guarded helpers skip their work.
            try {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setCustomView(R.layout.title_ationbar_home_layout);
                View v = actionBar.getCustomView();
                menuContainer = (FrameLayout) v.findViewById(R.id.home_menu_container);
                menuView = (MaterialMenuView) v.findViewById(R.id.home_meun);
                customMenuButton = (ImageView) v.findViewById(R.id.home_meun_custom);
                // applyMenuIcon already works here, because actionBar and menuView were assigned
                // above. The icon starts as an arrow.
                applyMenuIcon(MaterialMenuDrawable.IconState.ARROW);
                customMenuButton.setVisibility(View.GONE);
                titleView = (TextView) v.findViewById(R.id.home_title);
                View.OnClickListener listener = new NavigationClickListener(this);
                menuView.setOnClickListener(listener);
                customMenuButton.setOnClickListener(listener);
            } catch (Exception e) {
                actionBar = null;
            }
        }
    }

    protected void goBack() {
        onBackPressed();
    }
}
