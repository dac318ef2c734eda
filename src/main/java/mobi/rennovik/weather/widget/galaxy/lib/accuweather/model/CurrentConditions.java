/*
 * Plain data holder for one current-conditions reading with no validation or conversion. Any field
 * left unset keeps its Java default (null, 0 or false), so callers must check before use. toString
 * walks every field for logging.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

/**
 * One current observation. Values that carry units are ValueWrapper pairs holding metric and
 * imperial readings, and wind uses CurrentWind. No parsing happens here; the fields are filled
 * elsewhere.
 */
public class CurrentConditions {

    public String dateTime;
    public long epochTime;
    public String weatherText;
    public int weatherIcon;
    public boolean isDayTime;
    /**
     * Numeric UV index; uvIndexText carries its text label separately, and nothing here ties the
     * two together.
     */
    public int uvIndex;
    public String uvIndexText;
    public String mobileLink;
    public String obsToVisibility;
    public int cloudCover;
    public String link;
    /**
     * Like the other ValueWrapper fields, this may hold a null metricValue or imperialValue when
     * that side was absent in the parsed JSON. Null-check the chosen unit before use.
     */
    public ValueWrapper temp;
    public ValueWrapper realFeelTemp;
    public ValueWrapper realFeelTempShade;
    public ValueWrapper dewPointTemp;
    public int relativeHum;
    /**
     * A CurrentWind, whose speed is a metric/imperial pair; the forecast types use Wind with a
     * single Measurement instead.
     */
    public CurrentWind wind;
    public ValueWrapper windGustSpeed;
    public ValueWrapper visibility;
    public ValueWrapper ceiling;
    public ValueWrapper pressure;
    /**
     * Pressure tendency is held as both display text and a code string, and nothing here maps one
     * to the other.
     */
    public String pressureTendText;
    public String pressureTendCode;
    public ValueWrapper past24HourTempDeparture;
    public ValueWrapper apparentTemp;
    public ValueWrapper windChillTemp;
    public ValueWrapper wetBulbTemp;
    public ValueWrapper precip1hr;
    /**
     * Both fields use SummaryWrapper. Mode 1 fills only preSummMap and mode 2 fills only
     * tempSummMap, so which map is set depends on how each field was parsed.
     */
    public SummaryWrapper precipitationSumm;
    public SummaryWrapper tempSumm;

    /**
     * Prints under the label AccuCurrentWeather in field order, with string fields quoted. Nested
     * objects expand through their own toString, and unset references print as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccuCurrentWeather{");
        sb.append("dateTime='").append(dateTime).append('\'');
        sb.append(", epochTime=").append(epochTime);
        sb.append(", weatherText='").append(weatherText).append('\'');
        sb.append(", weatherIcon=").append(weatherIcon);
        sb.append(", isDayTime=").append(isDayTime);
        sb.append(", uVIndex=").append(uvIndex);
        sb.append(", uVIndexText='").append(uvIndexText).append('\'');
        sb.append(", mobileLink='").append(mobileLink).append('\'');
        sb.append(", obsToVisibility='").append(obsToVisibility).append('\'');
        sb.append(", cloudCover=").append(cloudCover);
        sb.append(", link='").append(link).append('\'');
        sb.append(", temp=").append(temp);
        sb.append(", realFeelTemp=").append(realFeelTemp);
        sb.append(", realFeelTempShade=").append(realFeelTempShade);
        sb.append(", dewPointTemp=").append(dewPointTemp);
        sb.append(", relativeHum=").append(relativeHum);
        sb.append(", wind=").append(wind);
        sb.append(", windGustSpeed=").append(windGustSpeed);
        sb.append(", visibilty=").append(visibility);
        sb.append(", ceiling=").append(ceiling);
        sb.append(", pressure=").append(pressure);
        sb.append(", pressureTendText='").append(pressureTendText).append('\'');
        sb.append(", pressureTendCode='").append(pressureTendCode).append('\'');
        sb.append(", past24HourTempDeparture=").append(past24HourTempDeparture);
        sb.append(", apparentTemp=").append(apparentTemp);
        sb.append(", windChillTemp=").append(windChillTemp);
        sb.append(", wetBulbTemp=").append(wetBulbTemp);
        sb.append(", precip1hr=").append(precip1hr);
        sb.append(", precipitationSumm=").append(precipitationSumm);
        sb.append(", tempSumm=").append(tempSumm);
        sb.append('}');
        return sb.toString();
    }
}
