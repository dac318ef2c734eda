/*
 * Card that shows humidity and the first daily forecast's rain probability, thunderstorm
 * probability and daytime rain amount, and fills a DropView to the rain probability.
 * onFinishInflate binds the child views by id, so setData and the clear methods may only run after
 * the card has been inflated from a layout holding those ids. setData falls back to "--"
 * placeholders at each level where the data is invalid or the first forecast is missing.
 */
package mobi.rennovik.weather.widget.galaxy.cards.rain;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.TextView;

import base.aidl.RAccuCurrentWeather;
import base.aidl.RDailyForecasts;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;

public class ProbablityCardView extends CardView {

    private DropView dropView;
    private TextView rainProbabilityText;
    private TextView dayPrecipitationText;
    private TextView thunderProbabilityText;

    private TextView humidityText;

    public ProbablityCardView(Context context) {
        super(context);
    }

    public ProbablityCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProbablityCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearAll() {
        rainProbabilityText.setText("--");
        dayPrecipitationText.setText("--");
        thunderProbabilityText.setText("--");
        humidityText.setText("--");
    }

    /**
     * Used when current conditions are valid but no daily forecast is usable, so the humidity
     * already set stays. Neither clear method resets the drop, which keeps its last fill.
     */
    public void clearExceptHumidity() {
        rainProbabilityText.setText("--");
        dayPrecipitationText.setText("--");
        thunderProbabilityText.setText("--");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dropView = (DropView) findViewById(R.id.precipitation_DropView);
        rainProbabilityText = (TextView) findViewById(R.id.rain_probability);
        dayPrecipitationText = (TextView) findViewById(R.id.day_precipitation);
        thunderProbabilityText = (TextView) findViewById(R.id.thunder_probability);

        humidityText = (TextView) findViewById(R.id.humidity_text);
    }

    public void setData(AccuWeather data) {
        if (!AccuWeather.checkValidation(data)) {
            clearAll();
        } else {
            RAccuCurrentWeather weather = data.mRAccuCurrentWeather;

            humidityText.setText(weather.relativeHum + "%");

            List<RDailyForecasts> dailiesList = data.mRAccuDailyWeather.dailyForecasts;
            if (dailiesList == null || dailiesList.isEmpty()) {
                clearExceptHumidity();
            } else {
                RDailyForecasts forecasts = dailiesList.get(0);
                if (forecasts == null) {
                    clearExceptHumidity();
                } else {

                    rainProbabilityText.setText(forecasts.day.rainProbability + "%");
                    // setPrecent clamps the probability to 0..100 before the drop is redrawn.
                    dropView.setPrecent(forecasts.day.rainProbability);

                    thunderProbabilityText.setText(forecasts.day.thunderstormProbability + "%");
                    // The rain amount is passed as millimeters and shown in the user's preferred
                    // unit, e.g. "0.10in".
                    dayPrecipitationText.setText(PrecipitationUnits.formatValue(forecasts.day.rain.value));

                }
            }

        }
    }

}
