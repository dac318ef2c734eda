/*
 * Draws one fixed-width column per hour: the time, an icon and the temperature, stacked top to
 * bottom. setWeather swaps in the hours and the city zone and resets the scroll. Touches go
 * through HoursTouchListener and the GestureDetector to HoursScrollListener, which calls
 * scrollByClamped. Every column is drawn at its content position; View's scroll offset moves the
 * canvas.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

import base.aidl.RAccuHourWeather;

import java.util.List;
import java.util.TimeZone;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherIcons;
import mobi.rennovik.weather.widget.galaxy.utils.CityUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;

/**
 * A row of forecast hours (time in the city's zone, icon, temperature), one column each, scrolled
 * sideways by dragging.
 */
public class HoursWeatherView extends View {

    GestureDetector gestureDetector;

    private List<RAccuHourWeather> hours;
    private TimeZone timeZone;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int columnWidth;
    private final int iconSize;

    public HoursWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each column is 64dp wide, and each icon is 32dp square.
        columnWidth = DisplayUtils.dpToPx(context, 64);
        iconSize = DisplayUtils.dpToPx(context, 32);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(DisplayUtils.spToPx(context, 14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new HoursScrollListener(this));
        setOnTouchListener(new HoursTouchListener(this));
    }

    public void setWeather(AccuWeather accuWeather) {
        hours = accuWeather.mRAccuHourWeathers;
        timeZone = CityUtils.getTimeZone(accuWeather.mRAccuCity);
        // A new city starts at the first hour.
        scrollTo(0, 0);
        invalidate();
    }

    /**
     * Keeps the scroll between the first column and the last one at the right edge.
     */
    void scrollByClamped(float dx) {
        int count = hours == null ? 0 : hours.size();
        // For example, 12 columns of 128px in a 720px view give a maximum scroll of 1536 - 720 =
        // 816. If the columns fit, the maximum is 0.
        int max = Math.max(0, count * columnWidth - getWidth());
        // The fractional part of dx is dropped before clamping.
        scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) dx)), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hours == null) {
            return;
        }
        // One line height serves as the baseline of the time row and as the gap to the temperature
        // row.
        float lineHeight = textPaint.getFontSpacing();
        for (int i = 0; i < hours.size(); i++) {
            RAccuHourWeather hour = hours.get(i);
            int centerX = i * columnWidth + columnWidth / 2;
            canvas.drawText(DateUtils.formatTime(hour.epochDateTime, timeZone), centerX, lineHeight,
                    textPaint);
            Drawable icon = getResources().getDrawable(WeatherIcons.getIcon48(hour.weatherIcon,
                    hour.isDaylight));
            // The icon starts half a line below the time's baseline.
            int iconTop = (int) (lineHeight * 1.5f);
            icon.setBounds(centerX - iconSize / 2, iconTop, centerX + iconSize / 2, iconTop + iconSize);
            icon.draw(canvas);
            // The temperature is shown in the user's unit, one line below the icon's bottom.
            canvas.drawText(TemperatureFormatter.formatDailyTemperature(hour.temperature), centerX,
                    iconTop + iconSize + lineHeight, textPaint);
        }
    }
}
