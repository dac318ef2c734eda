/*
 * Fills a card with today's daily forecast. setData chooses the forecast matching the present
 * moment, writes the temperature range, day name, date, phrase, icon, wind speed and the rain or
 * snow chance, and keeps the chosen forecast in a field. While the card is attached to a window it
 * is registered with a WindUnitObserver, whose broadcast calls onWindUnitChanged to rewrite only
 * the wind text from that stored forecast. When setData finds no usable data it writes
 * placeholders and clears the stored forecast, so later unit changes leave the wind text alone.
 */
package mobi.rennovik.weather.widget.galaxy.cards.todaytomorrow;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.aidl.RAccuCity;
import base.aidl.RDailyForecasts;
import base.aidl.RDayNight;

import java.util.TimeZone;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindType;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUnitObserver;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUtils;
import mobi.rennovik.weather.widget.galaxy.utils.CityUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;

public class TodayCardView extends CardView implements WindUnitObserver.Listener {

    private ImageView weatherIcon;
    private TextView tempValue;
    private TextView longPhrase;
    private TextView date, week;
    private ImageView weatherType;
    private TextView rainProbability;
    private TextView windSpeed;

    private WindUnitObserver windObserver;
    /**
     * Last forecast shown by setData. It is null until a successful setData and again after a
     * failed one, which makes onWindUnitChanged do nothing.
     */
    private RDailyForecasts forecast;

    public TodayCardView(Context context) {
        super(context);
        init(context);
    }

    public TodayCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the today layout into this card itself, so the lookups below search the children
     * just added. The observer is built here but registers only on attach.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.weather_card_today, this);
        weatherIcon = (ImageView) view.findViewById(R.id.weatherIcon);
        tempValue = (TextView) view.findViewById(R.id.tempValue);
        longPhrase = (TextView) view.findViewById(R.id.longPhrase);
        date = (TextView) view.findViewById(R.id.date);
        week = (TextView) view.findViewById(R.id.week);
        weatherType = (ImageView) view.findViewById(R.id.weatherType);
        rainProbability = (TextView) view.findViewById(R.id.rainProbability);
        windSpeed = (TextView) view.findViewById(R.id.windSpeed);

        windObserver = new WindUnitObserver(context);
    }

    @Override
    public void onWindUnitChanged(WindType newType) {
        if (forecast != null && forecast.day != null) {
            RDayNight day = forecast.day;
            // A missing wind or speed counts as 0 and a negative value is raised to 0. The value
            // goes to formatSpeed as km/h, so 36 becomes 10.0m/s when the unit is metres per
            // second.
            float speed = day.wind != null && day.wind.speed != null ? day.wind.speed.value : 0;
            if (speed < 0) {
                speed = 0;
            }
            windSpeed.setText(WindUtils.formatSpeed(speed));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration follows attachment and unregistration follows detachment, so broadcasts
        // stop reaching a card that has left the window.
        super.onAttachedToWindow();
        if (windObserver != null) {
            windObserver.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (windObserver != null) {
            windObserver.unregister();
        }
    }

    /**
     * Picks the forecast for "now" in the device's default zone. A null accuWeather, no matching
     * forecast or no city sends every field to the placeholders below and drops the stored
     * forecast, so a wind unit change leaves the placeholder.
     */
    public void setData(AccuWeather accuWeather) {

        // Set only when both a forecast and a city are found. Any path that leaves it false ends
        // in the placeholder block.
        boolean success = false;

        if (accuWeather != null) {
            // A null result from DateUtils, or a null city, leads to the placeholders.
            forecast = DateUtils.getForecastForDay(TimeZone.getDefault(), accuWeather.mRAccuDailyWeather, System.currentTimeMillis());
            RAccuCity accuCity = accuWeather.mRAccuCity;
            if (forecast != null && accuCity != null) {

                if (forecast.temperature != null && forecast.temperature.minimum != null && forecast.temperature.maximum != null) {
                    // Written only when both minimum and maximum exist; otherwise this call does
                    // not touch the temperature text. The second argument is the separator placed
                    // between the two values.
                    tempValue.setText(TemperatureFormatter.formatRange(forecast.temperature, "\uff5e"));
                }

                // Day name and date come from the forecast's epochDate shown in the city's own
                // zone, even though the forecast was chosen with the device's default zone.
                week.setText(DateUtils.formatDayName(forecast.epochDate, CityUtils.getTimeZone(accuCity)));
                date.setText(DateUtils.formatDate(forecast.epochDate, CityUtils.getTimeZone(accuCity)));

                RDayNight day = forecast.day;
                // With no day part, success is still set, and the phrase, icon, wind and rain
                // views keep whatever they showed before this call.
                if (day != null) {
                    longPhrase.setText(day.longPhrase);
                    weatherIcon.setImageResource(WeatherIconMapper.getIconRes(day.icon, true));

                    float speed = day.wind != null && day.wind.speed != null ? day.wind.speed.value : 0;
                    if (speed < 0) {
                        speed = 0;
                    }
                    windSpeed.setText(WindUtils.formatSpeed(speed));

                    int rainProbabilityValue = day.rainProbability;
                    int snowProbabilityValue = day.snowProbability;
                    // Snow wins only when it is strictly more likely than rain. Rain 20 and snow
                    // 40 shows 40% with the snow icon, rain 0 and snow 0 shows the no_rain text,
                    // and a tie at 30 shows 30% with the rain icon.
                    if (snowProbabilityValue > rainProbabilityValue) {
                        rainProbability.setText(day.snowProbability + "%");
                        weatherType.setImageResource(R.mipmap.weather_icon_40_d_snow);
                    } else if (rainProbabilityValue == 0) {
                        rainProbability.setText(getContext().getResources().getString(R.string.no_rain));
                        weatherType.setImageResource(R.mipmap.weather_icon_40_d_rain);
                    } else {
                        rainProbability.setText(day.rainProbability + "%");
                        weatherType.setImageResource(R.mipmap.weather_icon_40_d_rain);
                    }
                }
                success = true;
            }
        }

        if (!success) {
            // Clearing the forecast here stops a later unit change from writing a wind value over
            // the placeholder. Resource id 0 leaves both images without a drawable.
            forecast = null;
            week.setText("--");
            date.setText("--");
            tempValue.setText("--");
            longPhrase.setText("--");
            weatherIcon.setImageResource(0);
            windSpeed.setText("--");
            rainProbability.setText("--");
            weatherType.setImageResource(0);
        }
    }
}
