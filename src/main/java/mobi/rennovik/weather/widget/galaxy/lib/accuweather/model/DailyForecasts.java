/*
 * Models a multi-day forecast: one Headline plus a list of days. Nested holder types cover each
 * day's sun and moon times, temperature ranges, degree days, air and pollen entries and its day
 * and night halves. No type here parses or validates, so unset fields keep Java defaults. Min/max
 * and heating/cooling pairs use single-unit Measurement values rather than the metric/imperial
 * ValueWrapper. Each toString nests through its children's toString, so printing the outer object
 * dumps the whole tree.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

import java.util.List;

public class DailyForecasts {

    /**
     * One headline for the response, kept apart from the per-day entries.
     */
    public Headline headLine;
    /**
     * Raw List, so the compiler checks no element type. Code that reads it casts each entry, and a
     * wrong element type fails only at that cast.
     */
    public List dailyForecasts;

    /**
     * Each boundary is held twice, as a date string and as a long, and nothing here keeps the pair
     * consistent. severity is a bare int with no range check.
     */
    public static class Headline {
        public String effectiveDate;
        public long effectiveEpochDate;
        public int severity;
        public String text;
        public String category;
        public String endDate;
        public long endEpochDate;
        public String mobileLink;
        public String link;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("HeadLine{");
            sb.append("effectiveDate='").append(effectiveDate).append('\'');
            sb.append(", effectiveEpochDate=").append(effectiveEpochDate);
            sb.append(", severity=").append(severity);
            sb.append(", text='").append(text).append('\'');
            sb.append(", category='").append(category).append('\'');
            sb.append(", endDate='").append(endDate).append('\'');
            sb.append(", endEpochDate=").append(endEpochDate);
            sb.append(", mobileLink='").append(mobileLink).append('\'');
            sb.append(", link='").append(link).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One forecast day. The three TemperatureRange fields each carry their own minimum and
     * maximum, and hoursOfSun is a float so fractional hours are kept.
     */
    public static class DailyForecastDay {
        public String date;
        public long epochDate;
        public SunMoon sun;
        public SunMoon moon;
        public TemperatureRange temperature;
        public TemperatureRange realFeelTemperature;
        public TemperatureRange realFeelTemperatureShade;
        public float hoursOfSun;
        public DegreeDays degreeDaySummary;
        /**
         * Raw List like sources below; its elements are not type-checked, so readers cast each
         * entry.
         */
        public List airAndPollenList;
        /**
         * day and night share the DayPart shape, so code that reads one half works for the other.
         */
        public DayPart day;
        public DayPart night;
        public List sources;
        public String mobileLink;
        public String link;

        /**
         * Prints under the label DailyForecasts although it covers one day, so a dumped response
         * repeats that label for every entry.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DailyForecasts{");
            sb.append("date='").append(date).append('\'');
            sb.append(", epochDate=").append(epochDate);
            sb.append(", sun=").append(sun);
            sb.append(", moon=").append(moon);
            sb.append(", temperature=").append(temperature);
            sb.append(", realFeelTemperature=").append(realFeelTemperature);
            sb.append(", realFeelTemperatureShade=").append(realFeelTemperatureShade);
            sb.append(", hoursOfSun=").append(hoursOfSun);
            sb.append(", degreeDaySummary=").append(degreeDaySummary);
            sb.append(", airAndPollenList=").append(airAndPollenList);
            sb.append(", day=").append(day);
            sb.append(", night=").append(night);
            sb.append(", sources=").append(sources);
            sb.append(", mobileLink='").append(mobileLink).append('\'');
            sb.append(", link='").append(link).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Shared by sun and moon: rise and set each appear as a string and a long. phase and age sit
     * beside them, and nothing here requires them to be set.
     */
    public static class SunMoon {
        public String rise;
        public long epochRise;
        public String set;
        public long epochSet;
        public String phase;
        public int age;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SunMoon{");
            sb.append("rise='").append(rise).append('\'');
            sb.append(", epochRise=").append(epochRise);
            sb.append(", set='").append(set).append('\'');
            sb.append(", epochSet=").append(epochSet);
            sb.append(", phase='").append(phase).append('\'');
            sb.append(", age=").append(age);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Min and max of one temperature kind. Each end is a Measurement with its own unit string, so
     * compare units before comparing values.
     */
    public static class TemperatureRange {
        public Measurement minimum;
        public Measurement maximum;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Temperature{");
            sb.append("minimum=").append(minimum);
            sb.append(", maximum=").append(maximum);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Heating and cooling degree-day amounts, each a separate Measurement that stays null if
     * unset.
     */
    public static class DegreeDays {
        public Measurement heating;
        public Measurement cooling;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DegreeDaySummary{");
            sb.append("heating=").append(heating);
            sb.append(", cooling=").append(cooling);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One air or pollen reading: value and categoryValue are ints, while category and type are
     * free text.
     */
    public static class AirAndPollen {
        public String name;
        public int value;
        public String category;
        public int categoryValue;
        public String type;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AirAndPollen{");
            sb.append("name='").append(name).append('\'');
            sb.append(", value=").append(value);
            sb.append(", category='").append(category).append('\'');
            sb.append(", categoryValue=").append(categoryValue);
            sb.append(", type='").append(type).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Half of a forecast day. Probabilities and hours are ints. wind and windGust use the forecast
     * Wind type with a single-unit speed, not CurrentWind.
     */
    public static class DayPart {
        public int icon;
        public String iconPhrase;
        public String shortPhrase;
        public String longPhrase;
        /**
         * Probabilities are stored as given. Nothing bounds them or ties the rain, snow and ice
         * figures to precipitationProbability.
         */
        public int precipitationProbability;
        public int thunderstormProbability;
        public int rainProbability;
        public int snowProbability;
        public int iceProbability;
        public Wind wind;
        public Wind windGust;
        /**
         * totalLiquid stands apart from the rain, snow and ice amounts, and nothing here derives
         * it from them.
         */
        public Measurement totalLiquid;
        public Measurement rain;
        public Measurement snow;
        public Measurement ice;
        /**
         * Hour counts are ints, so fractional hours cannot be held here, unlike the day's
         * hoursOfSun.
         */
        public int hoursOfPrecipitation;
        public int hoursOfRain;
        public int cloudCover;

        /**
         * Uses the same DayOrNight label for both halves; the enclosing day's toString shows which
         * half by its day= or night= prefix.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DayOrNight{");
            sb.append("icon=").append(icon);
            sb.append(", iconPhrase='").append(iconPhrase).append('\'');
            sb.append(", shortPhrase='").append(shortPhrase).append('\'');
            sb.append(", longPhrase='").append(longPhrase).append('\'');
            sb.append(", precipitationProbability=").append(precipitationProbability);
            sb.append(", thunderstormProbability=").append(thunderstormProbability);
            sb.append(", rainProbability=").append(rainProbability);
            sb.append(", snowProbability=").append(snowProbability);
            sb.append(", iceProbability=").append(iceProbability);
            sb.append(", wind=").append(wind);
            sb.append(", windGust=").append(windGust);
            sb.append(", totalLiquid=").append(totalLiquid);
            sb.append(", rain=").append(rain);
            sb.append(", snow=").append(snow);
            sb.append(", ice=").append(ice);
            sb.append(", hoursOfPrecipitation=").append(hoursOfPrecipitation);
            sb.append(", hoursOfRain=").append(hoursOfRain);
            sb.append(", cloudCover=").append(cloudCover);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * The outer label is AccuDayWeather, and the list prints its entries through their own
     * toString.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccuDayWeather{");
        sb.append("headLine=").append(headLine);
        sb.append(", dailyForecasts=").append(dailyForecasts);
        sb.append('}');
        return sb.toString();
    }
}
