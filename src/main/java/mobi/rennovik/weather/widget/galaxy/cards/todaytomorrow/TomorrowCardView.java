/*
 * Fills a card with tomorrow's daily forecast, looked up for the moment one day after now, showing
 * the same fields as the today card plus the icon phrase. setData stores the chosen forecast.
 * While the card is attached, a WindUnitObserver broadcast runs onWindUnitChanged, which rewrites
 * just the wind speed from that stored forecast. A failed setData writes "--" in every text,
 * empties both images and drops the stored forecast.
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

public class TomorrowCardView extends CardView implements WindUnitObserver.Listener {

    private ImageView weatherIcon;
    private TextView tempValue;
    private TextView iconPhrase;
    private TextView longPhrase;
    private TextView date, week;
    private ImageView weatherType;
    private TextView rainProbability;
    private TextView windSpeed;

    private WindUnitObserver windObserver;
    /**
     * Forecast of the last successful setData and the only data onWindUnitChanged reads. It is
     * null before that and after any failed call.
     */
    private RDailyForecasts forecast;

    public TomorrowCardView(Context context) {
        super(context);
        init(context);
    }

    public TomorrowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The tomorrow layout is inflated into this card, and iconPhrase is the one view the today
     * card lacks. The observer is created here and registered only on attach.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.weather_card_tomorrow, this);
        weatherIcon = (ImageView) view.findViewById(R.id.weatherIcon);
        iconPhrase = (TextView) view.findViewById(R.id.iconPhrase);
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
            // A missing speed becomes 0 and a negative one is clamped to 0, so formatSpeed gets no
            // value below zero from here.
            float speed = day.wind != null && day.wind.speed != null ? day.wind.speed.value : 0;
            if (speed < 0) {
                speed = 0;
            }
            windSpeed.setText(WindUtils.formatSpeed(speed));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Register on attach and unregister on detach: the two calls stay paired as long as attach
        // and detach alternate.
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
     * Any missing top-level piece (accuWeather, tomorrow's forecast or city) falls through to the
     * placeholders and clears the stored forecast, so a wind unit change leaves the placeholder.
     */
    public void setData(AccuWeather accuWeather) {

        // Becomes true once forecast and city are both present, even when the temperature or the
        // day part is missing. Left false, it triggers the placeholder block.
        boolean success = false;

        // The lookup uses this same moment one day later, in the default zone.
        if (accuWeather != null) {
            // one day ahead of now
            forecast = DateUtils.getForecastForDay(TimeZone.getDefault(), accuWeather.mRAccuDailyWeather, System.currentTimeMillis() + android.text.format.DateUtils.DAY_IN_MILLIS);
            // The city supplies only the time zone used to format the day name and date.
            RAccuCity accuCity = accuWeather.mRAccuCity;
            if (forecast != null && accuCity != null) {
                // Both bounds must exist before the range is written. A partial temperature leaves
                // the text from before this call.
                if (forecast.temperature != null && forecast.temperature.minimum != null && forecast.temperature.maximum != null) {
                    tempValue.setText(TemperatureFormatter.formatRange(forecast.temperature, "\uff5e"));
                }

                // epochDate is rendered in the city's zone, whereas the forecast was picked with
                // the device's default zone, so the two zones can differ.
                week.setText(DateUtils.formatDayName(forecast.epochDate, CityUtils.getTimeZone(accuCity)));
                date.setText(DateUtils.formatDate(forecast.epochDate, CityUtils.getTimeZone(accuCity)));

                RDayNight day = forecast.day;
                if (day != null) {
                    longPhrase.setText(day.longPhrase);
                    // iconPhrase is written next to longPhrase from the same day part. With no day
                    // part, both keep their earlier text.
                    iconPhrase.setText(day.iconPhrase);
                    weatherIcon.setImageResource(WeatherIconMapper.getIconRes(day.icon, true));

                    float speed = day.wind != null && day.wind.speed != null ? day.wind.speed.value : 0;
                    if (speed < 0) {
                        speed = 0;
                    }
                    windSpeed.setText(WindUtils.formatSpeed(speed));

                    int rainProbabilityValue = day.rainProbability;
                    int snowProbabilityValue = day.snowProbability;
                    // Snow is shown only when strictly above rain. Snow 60 and rain 10 gives 60%
                    // with the snow icon, rain 0 with snow 0 gives the no_rain string, and equal
                    // values, say 25 and 25, give 25% with the rain icon.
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
            // Dropping the forecast keeps onWindUnitChanged from replacing the "--" wind text. The
            // images get resource id 0, so neither keeps an earlier icon.
            forecast = null;
            week.setText("--");
            date.setText("--");
            tempValue.setText("--");
            iconPhrase.setText("--");
            longPhrase.setText("--");
            weatherIcon.setImageResource(0);
            windSpeed.setText("--");
            rainProbability.setText("--");
            weatherType.setImageResource(0);
        }
    }
}
