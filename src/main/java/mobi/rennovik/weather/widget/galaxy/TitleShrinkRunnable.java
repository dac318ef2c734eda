package mobi.rennovik.weather.widget.galaxy;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

class TitleShrinkRunnable implements Runnable {

    final ToolbarActivity activity;
    final TextView textView;

    TitleShrinkRunnable(ToolbarActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    // Shrinks the text by one pixel per pass until it fits on a single line.
    public void run() {
        if (textView.getLineCount() > 1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() - 1f);
            textView.invalidate();
            // Re-posts itself through hideAndShrinkTitle, so the line count is checked again after
            // the next layout. For example, 20px text that wraps becomes 19px, then 18px, until it
            // fits.
            activity.hideAndShrinkTitle(textView);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }
}
