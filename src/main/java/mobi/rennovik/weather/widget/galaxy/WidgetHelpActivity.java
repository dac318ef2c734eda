/*
 * A toolbar screen showing the widget help layout. When the base class has set actionBar, it is
 * titled with widget_help over the activity_actionbar color.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

public class WidgetHelpActivity extends ToolbarActivity {

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (actionBar != null) {
            showTitle(getResources().getString(R.string.widget_help));
            applyBarBackground(new ColorDrawable(getResources().getColor(R.color.activity_actionbar)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_helper_layout);
        // Called after setContentView, so the toolbar set-up runs once the help layout is in
        // place.
        initToolbar();
    }
}
