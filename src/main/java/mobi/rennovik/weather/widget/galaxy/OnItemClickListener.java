/*
 * Callback for a tap on an item, given the tapped view and its position.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
