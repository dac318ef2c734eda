/*
 * One-shot layout listener that starts the toolbar title's hide-and-shrink pass once the title has
 * been laid out.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.view.ViewTreeObserver;

class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ToolbarActivity activity;

    TitleLayoutListener(ToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first, so later layouts do not start the shrink again.
        activity.titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.hideAndShrinkTitle(activity.titleView);
    }
}
