/*
 * Holds one day of forecast data: a weekday label, date text, an int icon value and integer high
 * and low temperatures. It offers plain getters and setters with no checks or conversions.
 */
package mobi.rennovik.weather.widget.galaxy.view;

class WeatherDailyData {

    private String dayInWeek;
    private String date;
    private int weatherIcon;


    private int high;
    private int low;


    public String getDayInWeek() {
        return dayInWeek;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setDayInWeek(String dayInWeek) {

        this.dayInWeek = dayInWeek;
    }

    public String getDate() {
        return date;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    @Override
    public String toString() {
        // The first two fields are labelled mDayInWeek and mDate, so log output uses those labels
        // rather than the field names.
        return "WeatherDailyData{" +
                "mDayInWeek='" + dayInWeek + '\'' +
                ", mDate='" + date + '\'' +
                ", weatherIcon=" + weatherIcon +
                ", high=" + high +
                ", low=" + low +
                '}';
    }
}
