/*
 * Inflates the weather details layout into itself and fills its text and image views from one
 * AccuWeather snapshot. setData needs the views that initViews looks up, and the constructor runs
 * initViews first. setData fills in the update time in the city's time zone, then the current
 * conditions, then today's daily forecast, and finally hands the whole snapshot to the hourly,
 * scan, wind and rain child views. Each stage runs only when the data it needs is present. A
 * missing city or current weather, or an empty daily list, therefore leaves the later views
 * showing whatever they held before.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.aidl.RAccuCity;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RDailyForecasts;

import java.math.BigDecimal;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherIcons;
import mobi.rennovik.weather.widget.galaxy.cards.hour.HourForecastGeneralView;
import mobi.rennovik.weather.widget.galaxy.cards.rain.ProbablityCardView;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindCard;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUtils;
import mobi.rennovik.weather.widget.galaxy.utils.CityUtils;
import mobi.rennovik.weather.widget.galaxy.utils.DateUtils;
import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;
import mobi.rennovik.weather.widget.galaxy.utils.WeatherTextFormatter;

public class WeatherDetailsView extends FrameLayout implements View.OnClickListener,
        ExplicitScrollView.OnScrollChangeListener {


    private ExplicitScrollView scrollView;
    private LinearLayout bodyContainer;
    private LinearLayout detailsLinear;

    private TextView updateTimeView;
    private ImageView iconView;
    private TextView descView;
    private TextView currentTempView;
    private TextView highestTempView;
    private TextView lowestTempView;

    private TextView windTitleView;
    private TextView windView;
    private RotateImageView windDirectionView;
    private TextView precipitationView;
    private TextView pressureView;
    private TextView humidityView;
    private TextView dayLengthView;
    private TextView visibleView;

    private HoursWeatherView weatherScanView;

    private WindCard windCard;
    private ProbablityCardView rainCard;

    private HourForecastGeneralView hourForecastView;

    /**
     * A quarter of the screen width in pixels, computed once at setup and read by onScrollChanged.
     */
    private int quarterWidth;


    public WeatherDetailsView(Context context) {
        super(context);
        initViews(context);
    }


    private void initViews(Context context) {
        // Passing this view as the root attaches the layout directly under this FrameLayout, so
        // the lookups below search this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_details, this);

        scrollView = (ExplicitScrollView) view.findViewById(R.id.details_scrollview);

        bodyContainer = (LinearLayout) view.findViewById(R.id.body_container);
        detailsLinear = (LinearLayout) view.findViewById(R.id.details_linear);
        updateTimeView = (TextView) view.findViewById(R.id.update_time_tv);
        iconView = (ImageView) view.findViewById(R.id.icon_img);
        descView = (TextView) view.findViewById(R.id.desc_tv);
        currentTempView = (TextView) view.findViewById(R.id.curr_temp_tv);
        highestTempView = (TextView) view.findViewById(R.id.highest_temp_tv);
        lowestTempView = (TextView) view.findViewById(R.id.lowest_temp_tv);

        windView = (TextView) view.findViewById(R.id.wind_tv);
        windTitleView = (TextView) view.findViewById(R.id.wind_title_text);
        windDirectionView = (RotateImageView) view.findViewById(R.id.card_wind_direction_img);
        precipitationView = (TextView) view.findViewById(R.id.precipitation_tv);
        pressureView = (TextView) view.findViewById(R.id.pressure_tv);
        humidityView = (TextView) view.findViewById(R.id.humidity_tv);
        dayLengthView = (TextView) view.findViewById(R.id.day_length_tv);
        visibleView = (TextView) view.findViewById(R.id.visible_tv);


        weatherScanView = (HoursWeatherView) view.findViewById(R.id.weather_scan_view);

        windCard = (WindCard) view.findViewById(R.id.wind_card_view);
        rainCard = (ProbablityCardView) view.findViewById(R.id.rain_probablity_card_view);
        hourForecastView = (HourForecastGeneralView) view.findViewById(R.id.hour_forecast_view);

        // This view receives the scroll changes of the details scroll view.
        scrollView.setOnScrollChangeListener(this);

        quarterWidth = AppEnv.getScreenWidth() / 4;
    }

    @Override
    public void onClick(View view) {
    }


    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float ratio = (float) (quarterWidth - scrollY) / (float) quarterWidth;
    }


    public void setData(AccuWeather accuWeather) {

        // Null weather leaves every view untouched.
        if (accuWeather == null) {
            return;
        }

        RAccuCity city = accuWeather.mRAccuCity;
        if (city != null) {
            // Date and time both come from the current clock in the city's time zone and are shown
            // as time, then date.
            String date = DateUtils.formatDate(System.currentTimeMillis(), CityUtils.getTimeZone(city));
            String time = DateUtils.formatTime(System.currentTimeMillis(), CityUtils.getTimeZone(city));
            updateTimeView.setText(String.format("%s %s", time, date));

            RAccuCurrentWeather currentWeather = accuWeather.mRAccuCurrentWeather;

            if (currentWeather != null) {
                // The icon and description change only when the weather text is non-empty;
                // otherwise the previous ones stay.
                if (!TextUtils.isEmpty(currentWeather.weatherText)) {
                    iconView.setImageResource(WeatherIcons.getIcon56(currentWeather.weatherIcon,
                            currentWeather.isDayTime));
                    descView.setText(WeatherTextFormatter.format(currentWeather.weatherText));
                }

                currentTempView.setText(TemperatureFormatter.format(currentWeather.temp));

                // An empty English direction name shows "--" and hides the arrow; otherwise the
                // arrow is shown beside the direction name.
                if (TextUtils.isEmpty(currentWeather.wind.directionValue.english)) {
                    windTitleView.setText(getContext().getString(R.string.wind_title) + " --");
                    windDirectionView.setVisibility(View.GONE);
                } else {
                    windDirectionView.setVisibility(View.VISIBLE);
                    windTitleView.setText(getContext().getString(R.string.wind_title) + " " + currentWeather
                            .wind.directionValue.english);
                }
                // The speed shown is taken from windGustSpeed's metric value.
                windView.setText(WindUtils.formatSpeed(currentWeather.windGustSpeed
                        .metricValue.value));
                // The arrow's rotation is the angle WindUtils gives for the direction minus 90, so
                // an angle of 180 gives 90.
                windDirectionView.setRotateDegree(WindUtils.directionAngle(currentWeather
                        .wind.directionValue.english) - 90);
                pressureView.setText(currentWeather.pressure.metricValue.value + "hPa");
                humidityView.setText(currentWeather.relativeHum + "%");
                // The metric value is in km, rounded half-up to one decimal before "km" is
                // appended. For example, 16.09 is shown as "16.1km".
                float visibilityValue = currentWeather.visibilty.metricValue.value;

                BigDecimal visibility = new BigDecimal(visibilityValue);
                BigDecimal roundedVisibility = visibility.setScale(1, BigDecimal.ROUND_HALF_UP);
                visibleView.setText(roundedVisibility + "km");

                List<RDailyForecasts> forecastsList = accuWeather.mRAccuDailyWeather
                        .dailyForecasts;

                Log.d("DetailsFragmentView", "setData: " + forecastsList);
                // Today's figures and all four child views update only when the daily list has
                // entries; a null or empty list skips all of them.
                if (forecastsList != null && !forecastsList.isEmpty()) {

                    // Today's entry is chosen for the current time in the city's time zone. A null
                    // result fills the four daily fields with "--".
                    RDailyForecasts todayForecasts = DateUtils.getForecastForDay(CityUtils.getTimeZone
                            (city), accuWeather.mRAccuDailyWeather, System.currentTimeMillis());
                    Log.d("DetailsFragmentView", "setData1: " + city + " " + CityUtils.getTimeZone
                            (city) + " " + todayForecasts);
                    if (todayForecasts != null) {
                        highestTempView.setText(TemperatureFormatter.formatDailyTemperature(todayForecasts
                                .temperature.maximum));
                        lowestTempView.setText(TemperatureFormatter.formatDailyTemperature(todayForecasts
                                .temperature.minimum));
                        precipitationView.setText(todayForecasts.day.rainProbability + "%");

                        // The cast applies to the difference before the divisions, which turn
                        // milliseconds into whole minutes. The difference fits in an int for any
                        // span under about 24 days. For example, 45,000,000 ms from rise to set
                        // gives 750 minutes.
                        int length = (int) (todayForecasts.sun.epochSet - todayForecasts.sun.epochRise) / 60 / 1000;
                        int hour = length / 60;
                        // Minutes are not zero-padded, so 750 gives "12h30m" and 725 gives
                        // "12h5m".
                        dayLengthView.setText(hour + "h" + (length - hour * 60) + "m");
                    } else {
                        highestTempView.setText("--");
                        lowestTempView.setText("--");
                        precipitationView.setText("--");
                        dayLengthView.setText("--");
                    }

                    // Each child view gets the whole snapshot and takes from it the data it shows.
                    hourForecastView.setWeather(accuWeather);
                    weatherScanView.setWeather(accuWeather);
                    windCard.setData(accuWeather);
                    rainCard.setData(accuWeather);
                }
            }
        }
    }
}
