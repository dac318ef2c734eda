/*
 * Fills a card with one white line of text built from the first hourly entry: its phrase and
 * precipitation chance, or "--" when no hours are loaded.
 */
package mobi.rennovik.weather.widget.galaxy.cards.hour;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.TextView;

import base.aidl.RAccuHourWeather;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;

/**
 * Sums up the coming hour: its phrase and precipitation probability.
 */
public class HourForecastGeneralView extends CardView {

    private TextView generalText;

    public HourForecastGeneralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text view is built in code, not inflated, and its 12 dp padding is converted to
        // pixels for the screen density.
        generalText = new TextView(context);
        generalText.setTextColor(0xFFFFFFFF);
        int padding = DisplayUtils.dpToPx(context, 12);
        generalText.setPadding(padding, padding, padding, padding);
        addView(generalText);
    }

    public void setWeather(AccuWeather accuWeather) {
        List<RAccuHourWeather> hours = accuWeather.mRAccuHourWeathers;
        if (hours == null || hours.isEmpty()) {
            generalText.setText("--");
            return;
        }
        // Only the first entry is used, as the coming hour. For example, phrase Cloudy with
        // probability 40 shows "Cloudy  40%".
        RAccuHourWeather hour = hours.get(0);
        generalText.setText(hour.iconPhrase + "  " + hour.precipitationProbability + "%");
    }
}
