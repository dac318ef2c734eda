/*
 * Passes every touch on a TwoWaySwitchView to that view's gesture detector; the detector's result
 * decides whether the event is consumed.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener {
    final TwoWaySwitchView owner;

    SwitchTouchListener(TwoWaySwitchView view) {
        this.owner = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.gestureDetector.onTouchEvent(event);
    }
}
