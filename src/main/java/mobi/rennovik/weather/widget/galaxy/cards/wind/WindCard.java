/*
 * Shows the current wind on a card. setData turns the AccuWeather current-weather direction into a
 * title and an arrow animation, and the gust speed into a speed label, a description and a fan
 * animation. The child views are found in onFinishInflate, so the card must come from XML
 * containing those ids, and setData must run after inflation.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuValueWrapper;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;

public class WindCard extends CardView {

    private WindDirectionView directionView;
    private WindSpeedView speedView;
    private TextView directionTitle, speedTitle;

    public WindCard(Context context) {
        super(context);
    }

    public WindCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        directionView = (WindDirectionView) findViewById(R.id.wind_direction_view);
        speedView = (WindSpeedView) findViewById(R.id.wind_speed_view);
        directionTitle = (TextView) findViewById(R.id.card_direction_title);
        speedTitle = (TextView) findViewById(R.id.card_speed_title);
    }

    /**
     * accuWeather, its current weather, wind and directionValue are read without null checks, so
     * all must be present. An empty direction leaves the direction title and arrow unchanged. For
     * example, "NW" sets the north-west text and swings the arrow to 225 degrees over 1000 ms.
     */
    public void setData(AccuWeather accuWeather) {
        RAccuCurrentWeather currentWeather = accuWeather.mRAccuCurrentWeather;

        String directionValue = currentWeather.wind.directionValue.english;
        if (!TextUtils.isEmpty(directionValue)) {
            directionTitle.setText(WindUtils.directionResId(directionValue));
            directionView.animateTo(directionValue, 1000);
        }

        // The gust speed's metric (km/h) value drives the view. Without a gust value the speed
        // shows 0 with "--", and no animation starts.
        RAccuValueWrapper windSpeedValue = currentWeather.windGustSpeed;
        if (windSpeedValue == null) {
            speedView.setWindSpeed(0);
            speedTitle.setText("--");
        } else {
            // The km/h value also picks the description: 50 lies between 38.52 and 61.56 and gets
            // the high-wind text. setWindSpeed runs first so that startAnimation sees the new
            // speed.
            float speed = windSpeedValue.metricValue.value;
            speedView.setWindSpeed(speed);
            speedTitle.setText(WindUtils.descriptionResId(speed));
            speedView.startAnimation();
        }
    }
}
