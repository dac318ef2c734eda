/*
 * Forwards each touch on a TemperatureSwitchView to that view's gesture detector and reports the
 * detector's result as whether the event was consumed.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.view.MotionEvent;
import android.view.View;

class TemperatureSwitchTouchListener implements View.OnTouchListener {
    final TemperatureSwitchView owner;

    TemperatureSwitchTouchListener(TemperatureSwitchView temperatureSwitchView) {
        this.owner = temperatureSwitchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.owner.gestureDetector.onTouchEvent(event);
    }
}
