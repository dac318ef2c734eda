/*
 * Copies the parsed weather models from the lib package into the base.aidl parcelable types. Each
 * non-private static converts one kind of result and builds a fresh output object for each input.
 * Nested parts go to private helpers, down to value, which copies a single Measurement. No state
 * is kept between calls. Lists arrive as raw List and each element is cast to the expected model
 * class, so an element of any other type throws ClassCastException at the cast.
 */
package base.aidl;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentWind;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.ForecastImage;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.HourlyForecast;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.LifeIndex;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Location;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Measurement;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.RadarSatellite;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.ValueWrapper;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.Wind;

/**
 * Turns the lib's models into the parcelables the service hands out. A null model gives null.
 */
final class ModelConverter {

    /**
     * Only key and localized name go through the constructor. Time zone and geo position get new
     * RTimeZone and RGeoPosition objects only when the Location has them, and stay null otherwise.
     * For example, a Location without a GeoPosition yields a city whose geoPosition is null.
     */
    static RAccuCity city(Location loc) {
        if (loc == null) return null;
        RAccuCity city = new RAccuCity(loc.key, loc.localizedName);
        if (loc.timeZone != null) {
            city.timeZone = new RTimeZone();
            city.timeZone.code = loc.timeZone.code;
            city.timeZone.name = loc.timeZone.name;
            city.timeZone.gmtOffset = loc.timeZone.gmtOffset;
        }
        if (loc.geoPosition != null) {
            city.geoPosition = new RGeoPosition();
            city.geoPosition.latitude = loc.geoPosition.latitude;
            city.geoPosition.longitude = loc.geoPosition.longitude;
        }
        return city;
    }

    /**
     * Keeps the input's order and size. A null element goes through city and becomes a null entry
     * rather than being dropped, so a three-item list with one null gives three entries.
     */
    static List<RAccuCity> cities(List locations) {
        if (locations == null) return null;
        List<RAccuCity> list = new ArrayList<>();
        for (Object loc : locations) {
            list.add(city((Location) loc));
        }
        return list;
    }

    /**
     * Scalars are copied directly. Temperature, gust speed, visibility and pressure each go
     * through wrapper, and wind goes through wind. Any of these is null in the result when the
     * source lacks it.
     */
    static RAccuCurrentWeather current(CurrentConditions cc) {
        if (cc == null) return null;
        RAccuCurrentWeather w = new RAccuCurrentWeather();
        w.weatherText = cc.weatherText;
        w.weatherIcon = cc.weatherIcon;
        w.isDayTime = cc.isDayTime;
        w.relativeHum = cc.relativeHum;
        w.temp = wrapper(cc.temp);
        w.wind = wind(cc.wind);
        w.windGustSpeed = wrapper(cc.windGustSpeed);
        w.visibilty = wrapper(cc.visibility);
        w.pressure = wrapper(cc.pressure);
        return w;
    }

    /**
     * A null dailyForecasts list stays null in the result rather than becoming empty. A null day
     * becomes a null entry through day.
     */
    static RAccuDailyWeather daily(DailyForecasts df) {
        if (df == null) return null;
        RAccuDailyWeather w = new RAccuDailyWeather();
        if (df.dailyForecasts != null) {
            w.dailyForecasts = new ArrayList<>();
            for (Object o : df.dailyForecasts) {
                w.dailyForecasts.add(day((DailyForecasts.DailyForecastDay) o));
            }
        }
        return w;
    }

    /**
     * Converts each hour inline rather than through a helper. A null HourlyForecast is kept as a
     * null entry, so positions in the output line up with the input.
     */
    static List<RAccuHourWeather> hourly(List hours) {
        if (hours == null) return null;
        List<RAccuHourWeather> list = new ArrayList<>();
        for (Object o : hours) {
            HourlyForecast h = (HourlyForecast) o;
            RAccuHourWeather w = null;
            if (h != null) {
                w = new RAccuHourWeather();
                w.epochDateTime = h.epochDateTime;
                w.weatherIcon = h.weatherIcon;
                w.iconPhrase = h.iconPhrase;
                w.isDaylight = h.isDaylight;
                w.temperature = value(h.temperature);
                w.precipitationProbability = h.precipitationProbability;
            }
            list.add(w);
        }
        return list;
    }

    /**
     * Each element is cast to LifeIndex and copied field by field into a new RAccuIndices, in
     * input order.
     */
    static List<RAccuIndices> indices(List indices) {
        if (indices == null) return null;
        List<RAccuIndices> list = new ArrayList<>();
        for (Object o : indices) {
            LifeIndex li = (LifeIndex) o;
            RAccuIndices r = new RAccuIndices();
            r.id = li.id;
            r.name = li.name;
            r.text = li.text;
            r.categoryValue = li.categoryValue;
            list.add(r);
        }
        return list;
    }

    /**
     * Width and height are copied as they are. The radar and satellite lists are converted
     * separately, so one can be null while the other is filled.
     */
    static RAccuRadar radar(RadarSatellite rs) {
        if (rs == null) return null;
        RAccuRadar r = new RAccuRadar();
        r.width = rs.width;
        r.height = rs.height;
        r.radarImages = images(rs.radarImages);
        r.satelliteImages = images(rs.satelliteImages);
        return r;
    }

    /**
     * Each ForecastImage gives its date and url to a new RRadarImage, and the input order is
     * preserved.
     */
    private static List<RRadarImage> images(List images) {
        if (images == null) return null;
        List<RRadarImage> list = new ArrayList<>();
        for (Object o : images) {
            RRadarImage image = new RRadarImage();
            image.date = ((ForecastImage) o).date;
            image.url = ((ForecastImage) o).url;
            list.add(image);
        }
        return list;
    }

    /**
     * Builds one RDailyForecasts. Sun and temperature get new objects only when the source has
     * them, and the minimum and maximum each pass through value. Air and pollen entries are copied
     * as name and value pairs. The day and night halves are both converted by dayPart.
     */
    private static RDailyForecasts day(DailyForecasts.DailyForecastDay d) {
        if (d == null) return null;
        RDailyForecasts f = new RDailyForecasts();
        f.epochDate = d.epochDate;
        if (d.sun != null) {
            f.sun = new RSunMoon();
            f.sun.epochRise = d.sun.epochRise;
            f.sun.epochSet = d.sun.epochSet;
        }
        if (d.temperature != null) {
            f.temperature = new RTemperature();
            f.temperature.minimum = value(d.temperature.minimum);
            f.temperature.maximum = value(d.temperature.maximum);
        }
        if (d.airAndPollenList != null) {
            f.airAndPollenList = new ArrayList<>();
            for (Object o : d.airAndPollenList) {
                RAirAndPollen a = new RAirAndPollen();
                a.name = ((DailyForecasts.AirAndPollen) o).name;
                a.value = ((DailyForecasts.AirAndPollen) o).value;
                f.airAndPollenList.add(a);
            }
        }
        f.day = dayPart(d.day);
        f.night = dayPart(d.night);
        return f;
    }

    /**
     * Copies the icon, both phrases and the four probabilities. The forecast wind becomes an
     * RForecastWind whose speed is a single value rather than a metric/imperial pair; its
     * direction is converted by direction.
     */
    private static RDayNight dayPart(DailyForecasts.DayPart p) {
        if (p == null) return null;
        RDayNight r = new RDayNight();
        r.icon = p.icon;
        r.iconPhrase = p.iconPhrase;
        r.longPhrase = p.longPhrase;
        r.precipitationProbability = p.precipitationProbability;
        r.thunderstormProbability = p.thunderstormProbability;
        r.rainProbability = p.rainProbability;
        r.snowProbability = p.snowProbability;
        if (p.wind != null) {
            r.wind = new RForecastWind();
            r.wind.speed = value(p.wind.speed);
            r.wind.direction = direction(p.wind.direction);
        }
        // Rain is a single Measurement, converted the same way as the forecast wind speed.
        r.rain = value(p.rain);
        return r;
    }

    /**
     * Current-condition wind holds a metric/imperial speed pair, built by wrapper, plus a
     * direction. The target names differ from the source: speed goes to speedValueWrapper and
     * direction goes to directionValue.
     */
    private static RAccuWind wind(CurrentWind w) {
        if (w == null) return null;
        RAccuWind r = new RAccuWind();
        r.speedValueWrapper = wrapper(w.speed);
        r.directionValue = direction(w.direction);
        return r;
    }

    /**
     * Used for both current and forecast wind, because both hold their direction as
     * CurrentWind.Direction.
     */
    private static RAccuDirection direction(CurrentWind.Direction d) {
        if (d == null) return null;
        RAccuDirection r = new RAccuDirection();
        r.degrees = d.degrees;
        r.localized = d.localized;
        r.english = d.english;
        return r;
    }

    /**
     * Each side is converted on its own, so a wrapper can hold a metric value next to a null
     * imperial one.
     */
    private static RAccuValueWrapper wrapper(ValueWrapper u) {
        if (u == null) return null;
        RAccuValueWrapper r = new RAccuValueWrapper();
        r.metricValue = value(u.metricValue);
        r.imperialValue = value(u.imperialValue);
        return r;
    }

    /**
     * The leaf converter that every Measurement in this class passes through. Value, unit and
     * unitType are copied with no unit conversion.
     */
    private static RAccuValue value(Measurement m) {
        if (m == null) return null;
        RAccuValue r = new RAccuValue();
        r.value = m.value;
        r.unit = m.unit;
        r.unitType = m.unitType;
        return r;
    }
}
