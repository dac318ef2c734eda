/*
 * Builds one WeatherDailyData item per forecast day from an AccuWeather. Temperatures are
 * converted to the user's unit while the lowest low and highest high are tracked. The items and
 * that range go to a DailyForecastAdapter on a horizontal RecyclerView, which the constructor
 * creates and adds to the card.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import base.aidl.RDailyForecasts;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.galaxy.utils.CityUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;

/**
 * Every forecast day in a sideways list: weekday, date, icon and a high/low line on one shared
 * scale.
 */
public class DailyForecastCardView extends CardView {

    private RecyclerView recyclerView;

    public DailyForecastCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is created in code, so no layout file is needed for it.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false));
        addView(recyclerView);
    }

    /**
     * The scale spans the lowest low and the highest high, and is one degree wide at least so the
     * line view can divide by it.
     */
    public void setData(AccuWeather accuWeather) {
        // Uses the city's zone, so weekday names and dates follow the city rather than the device.
        TimeZone timeZone = CityUtils.getTimeZone(accuWeather.mRAccuCity);
        List<WeatherDailyData> items = new ArrayList<>();
        int rangeMin = Integer.MAX_VALUE;
        int rangeMax = Integer.MIN_VALUE;
        // The daily weather and its list must not be null; this loop dereferences both.
        for (RDailyForecasts forecast : accuWeather.mRAccuDailyWeather.dailyForecasts) {
            WeatherDailyData item = new WeatherDailyData();
            item.setDayInWeek(DateUtils.formatDayName(forecast.epochDate, timeZone));
            item.setDate(DateUtils.formatDate(forecast.epochDate, timeZone));
            item.setWeatherIcon(WeatherIconMapper.getIconRes(forecast.day.icon, true));
            // Values are converted before the range is taken, so the range is in the same unit the
            // adapter shows.
            item.setHigh(TemperatureFormatter.toUserUnit(forecast.temperature.maximum.value));
            item.setLow(TemperatureFormatter.toUserUnit(forecast.temperature.minimum.value));
            // Lows of 10 and 12 with highs of 20 and 22 give a range from 10 to 22.
            rangeMin = Math.min(rangeMin, item.getLow());
            rangeMax = Math.max(rangeMax, item.getHigh());
            items.add(item);
        }
        // When every day shows the same value, such as 15, the top of the range becomes 16, so the
        // span is 1.
        recyclerView.setAdapter(new DailyForecastAdapter(getContext(), items, rangeMin,
                Math.max(rangeMax, rangeMin + 1)));
    }
}
