/*
 * Container that inflates the daily weather layout into itself, keeps references to its five
 * cards, and fills them from one AccuWeather object in setData. In the city's daytime the today
 * card is shown and the tomorrow card hidden; otherwise the reverse. The daily forecast and
 * day-and-night cards get the data whenever a city is present. A null weather object or a missing
 * city leaves every card untouched.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.cards.daynight.DayAndNightView;
import mobi.rennovik.weather.widget.galaxy.cards.todaytomorrow.DayTimeCheck;
import mobi.rennovik.weather.widget.galaxy.cards.tips.TipsWeatherCardView;
import mobi.rennovik.weather.widget.galaxy.cards.todaytomorrow.TodayCardView;
import mobi.rennovik.weather.widget.galaxy.cards.todaytomorrow.TomorrowCardView;

public class WeatherCardsView extends FrameLayout {
    private TipsWeatherCardView tipsCard;
    private DailyForecastCardView dailyForecastCard;
    private DayAndNightView dayAndNightCard;
    private TodayCardView todayCard;
    private TomorrowCardView tomorrowCard;

    public WeatherCardsView(Context context) {
        super(context);
        inflateCards(context);
    }

    private void inflateCards(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The casts below depend on the inflated layout using these ids for these card classes.
        View view = inflater.inflate(R.layout.daily_fragment, this);
        dailyForecastCard =
                (DailyForecastCardView) view.findViewById(
                        R.id.daily_forecast_weather_card_view);
        dayAndNightCard = (DayAndNightView) view.findViewById(R.id.day_and_night_card_view);
        tipsCard = (TipsWeatherCardView) view.findViewById(R.id.tips_card_view);
        todayCard = (TodayCardView) view.findViewById(R.id.today_card_view);
        tomorrowCard = (TomorrowCardView) view.findViewById(R.id.tomorrow_card_view);
    }


    public void setData(AccuWeather accuWeather) {

        if (accuWeather != null) {
            RAccuCity city = accuWeather.mRAccuCity;
            if (city != null) {
                // Only the card that will be visible receives setData; the other is hidden without
                // new data.
                if (DayTimeCheck.isDaytime(city)){
                    todayCard.setData(accuWeather);
                    todayCard.setVisibility(View.VISIBLE);
                    tomorrowCard.setVisibility(View.GONE);
                }else{
                    todayCard.setVisibility(View.GONE);
                    tomorrowCard.setData(accuWeather);
                    tomorrowCard.setVisibility(View.VISIBLE);
                }
                dailyForecastCard.setData(accuWeather);
                dayAndNightCard.setData(accuWeather);
                // When bindData returns false, the tips card is hidden.
                if (!tipsCard.bindData(accuWeather)){
                    tipsCard.setVisibility(View.GONE);
                }

            }
        }
    }

}
