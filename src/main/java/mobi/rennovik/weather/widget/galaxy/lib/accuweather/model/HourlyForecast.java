/*
 * Holds one hour of a forecast in public fields filled elsewhere. Unlike CurrentConditions,
 * measured values are single-unit Measurements and wind uses the forecast Wind type. Readers
 * therefore check Measurement.unit instead of choosing metric or imperial. toString prints each
 * field in declaration order under the label AccuHourWeather.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

public class HourlyForecast {

    /**
     * The hour appears both as this string and as epochDateTime, a long, and nothing here keeps
     * the two in step.
     */
    public String dateTime;
    public long epochDateTime;
    public int weatherIcon;
    public String iconPhrase;
    public boolean isDaylight;
    public Measurement temperature;
    public Measurement realFeelTemperature;
    public Measurement wetBulbTemperature;
    public Measurement dewPoint;
    /**
     * Wind holds one Measurement speed and a CurrentWind.Direction, either of which may be null
     * after parsing.
     */
    public Wind wind;
    public Wind windGust;
    public int relativeHumidity;
    public Measurement visibility;
    public Measurement ceiling;
    /**
     * uvIndex and uvIndexText are independent fields, and neither is derived from the other here.
     */
    public int uvIndex;
    public String uvIndexText;
    /**
     * Probabilities are plain ints. Nothing checks their range or relates the rain, snow and ice
     * values to precipitationProbability.
     */
    public int precipitationProbability;
    public int rainProbability;
    public int snowProbability;
    public int iceProbability;
    /**
     * Amounts are separate Measurements, and totalLiquid is not computed from rain, snow and ice
     * here.
     */
    public Measurement totalLiquid;
    public Measurement rain;
    public Measurement snow;
    public Measurement ice;
    public int cloudCover;
    public String mobileLink;
    public String link;

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccuHourWeather{");
        sb.append("dateTime='").append(dateTime).append('\'');
        sb.append(", epochDateTime=").append(epochDateTime);
        sb.append(", weatherIcon=").append(weatherIcon);
        sb.append(", iconPhrase='").append(iconPhrase).append('\'');
        sb.append(", isDaylight=").append(isDaylight);
        sb.append(", temperature=").append(temperature);
        sb.append(", realFeelTemperature=").append(realFeelTemperature);
        sb.append(", wetBulbTemperature=").append(wetBulbTemperature);
        sb.append(", dewPoint=").append(dewPoint);
        sb.append(", wind=").append(wind);
        sb.append(", windGust=").append(windGust);
        sb.append(", relativeHumidity=").append(relativeHumidity);
        sb.append(", visibility=").append(visibility);
        sb.append(", ceiling=").append(ceiling);
        sb.append(", uvIndex=").append(uvIndex);
        sb.append(", uvIndexText='").append(uvIndexText).append('\'');
        sb.append(", precipitationProbability=").append(precipitationProbability);
        sb.append(", rainProbability=").append(rainProbability);
        sb.append(", snowProbability=").append(snowProbability);
        sb.append(", iceProbability=").append(iceProbability);
        sb.append(", totalLiquid=").append(totalLiquid);
        sb.append(", rain=").append(rain);
        sb.append(", snow=").append(snow);
        sb.append(", ice=").append(ice);
        sb.append(", cloudCover=").append(cloudCover);
        sb.append(", mobileLink='").append(mobileLink).append('\'');
        sb.append(", link='").append(link).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
