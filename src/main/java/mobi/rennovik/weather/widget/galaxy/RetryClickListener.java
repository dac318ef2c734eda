/*
 * Retry listener for the tips screen: it shows the progress view, hides the empty view, then
 * requests the tips again.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final TipsActivity activity;

    RetryClickListener(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.requestTips();
    }
}
