/*
 * Shows today's daytime and nighttime forecast in one card. The constructor inflates the layout
 * into the card and caches its six views. setData then picks today's daily forecast in the city's
 * time zone and fills both halves.
 */
package mobi.rennovik.weather.widget.galaxy.cards.daynight;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import base.aidl.RDailyForecasts;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.galaxy.utils.CityUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;

/**
 * Today's day and night side by side: icon, high or low temperature, and phrase.
 */
public class DayAndNightView extends CardView {

    private ImageView dayIcon, nightIcon;
    private TextView dayTemp, nightTemp;
    private TextView dayPhrase, nightPhrase;

    public DayAndNightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this card as root attaches the layout's views to it, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.day_and_night_card, this);
        dayIcon = (ImageView) findViewById(R.id.day_icon_img);
        dayTemp = (TextView) findViewById(R.id.day_temp_tv);
        dayPhrase = (TextView) findViewById(R.id.day_phrase_tv);
        nightIcon = (ImageView) findViewById(R.id.night_icon_img);
        nightTemp = (TextView) findViewById(R.id.night_temp_tv);
        nightPhrase = (TextView) findViewById(R.id.night_phrase_tv);
    }

    /**
     * Without today's forecast, or either half of it, the card is left as it was.
     */
    public void setData(AccuWeather accuWeather) {
        // The city's time zone is passed with the current time, so today is chosen by the city's
        // clock rather than the device's.
        RDailyForecasts forecast = DateUtils.getForecastForDay(CityUtils.getTimeZone(accuWeather
                .mRAccuCity), accuWeather.mRAccuDailyWeather, System.currentTimeMillis());
        // Returning before any setText leaves the card's earlier text and icons in place.
        if (forecast == null || forecast.day == null || forecast.night == null) {
            return;
        }
        // The boolean is true here and false for the night half, choosing icons from the same icon
        // code.
        dayIcon.setImageResource(WeatherIconMapper.getIconRes(forecast.day.icon, true));
        // The day half shows the maximum and the night half shows the minimum.
        dayTemp.setText(TemperatureFormatter.formatDailyTemperature(forecast.temperature.maximum));
        dayPhrase.setText(forecast.day.longPhrase);
        nightIcon.setImageResource(WeatherIconMapper.getIconRes(forecast.night.icon, false));
        nightTemp.setText(TemperatureFormatter.formatDailyTemperature(forecast.temperature.minimum));
        nightPhrase.setText(forecast.night.longPhrase);
    }
}
