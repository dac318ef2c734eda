/*
 * Forwards every touch on the attached view to the gesture detector of the HoursWeatherView it was
 * built with, and reports the event as consumed exactly when that detector does.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.view.MotionEvent;
import android.view.View;

class HoursTouchListener implements View.OnTouchListener {
    final HoursWeatherView hoursView;

    HoursTouchListener(HoursWeatherView view) {
        hoursView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return hoursView.gestureDetector.onTouchEvent(event);
    }
}
