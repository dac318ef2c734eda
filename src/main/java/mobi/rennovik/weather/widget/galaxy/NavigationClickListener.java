/*
 * Click listener for the toolbar's menu buttons. A click calls goBack, which ToolbarActivity maps
 * to onBackPressed.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    final ToolbarActivity activity;

    NavigationClickListener(ToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
