/*
 * The listener that HoursWeatherView's GestureDetector uses. Each drag distance is passed to
 * scrollByClamped, which keeps the scroll in range.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Scrolls the hours view sideways as the finger drags.
 */
class HoursScrollListener extends GestureDetector.SimpleOnGestureListener {
    final HoursWeatherView hoursView;

    HoursScrollListener(HoursWeatherView view) {
        hoursView = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down makes the detector keep handling this gesture, so later onScroll
        // calls arrive.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is positive when the finger moves left, which moves the content so later hours
        // come into view.
        hoursView.scrollByClamped(distanceX);
        return true;
    }
}
