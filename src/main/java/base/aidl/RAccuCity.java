/*
 * Carries a city across a Parcel, and converts it to and from a JSON string that uses the web
 * API's field names. from parses through LocationParser and ModelConverter.city; toJson writes the
 * same shape back. Identity rests on key alone, and equals and hashCode agree on that.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.parser.LocationParser;

/**
 * A city as the service returns it. Two cities are equal when their keys are.
 */
public class RAccuCity implements Parcelable {

    /**
     * Parceled by ordinal, so reordering or inserting constants changes how an int that was
     * already written reads back. Both sides of the parcel must use the same enum.
     */
    public enum CityType {
        DEFAULT, LOCATING
    }

    public String key;
    public String localizedName;
    public CityType cityType;
    public RTimeZone timeZone;
    public RGeoPosition geoPosition;

    public RAccuCity() {
    }

    public RAccuCity(String key, String localizedName) {
        this.key = key;
        this.localizedName = localizedName;
    }

    protected RAccuCity(Parcel in) {
        key = in.readString();
        localizedName = in.readString();
        // -1 marks a null cityType. Any other int indexes values(); for example, 1 reads back as
        // LOCATING.
        int type = in.readInt();
        cityType = type == -1 ? null : CityType.values()[type];
        // readParcelable gives back null where writeParcelable wrote null, so a missing time zone
        // or position round-trips as null.
        timeZone = in.readParcelable(RTimeZone.class.getClassLoader());
        geoPosition = in.readParcelable(RGeoPosition.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field by field, because a Parcel carries no
        // field names.
        dest.writeString(key);
        dest.writeString(localizedName);
        dest.writeInt(cityType == null ? -1 : cityType.ordinal());
        dest.writeParcelable(timeZone, flags);
        dest.writeParcelable(geoPosition, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAccuCity> CREATOR = new Creator<RAccuCity>() {
        @Override
        public RAccuCity createFromParcel(Parcel in) {
            return new RAccuCity(in);
        }

        @Override
        public RAccuCity[] newArray(int size) {
            return new RAccuCity[size];
        }
    };

    /**
     * Reads the location JSON written by toJson (the web API's form); null when it has no key.
     */
    public static RAccuCity from(String json) {
        // The parser's Location goes through ModelConverter.city. That returns null for a null
        // Location; otherwise it copies key, name, and any time zone and position.
        return ModelConverter.city(new LocationParser(json).parse());
    }

    /**
     * city must not be null. The time zone and position objects are written only when present,
     * matching what city() fills in.
     */
    public static String toJson(RAccuCity city) {
        try {
            JSONObject json = new JSONObject();
            json.put("Key", city.key);
            json.put("LocalizedName", city.localizedName);
            if (city.timeZone != null) {
                JSONObject tz = new JSONObject();
                tz.put("Code", city.timeZone.code);
                tz.put("Name", city.timeZone.name);
                tz.put("GmtOffset", city.timeZone.gmtOffset);
                json.put("TimeZone", tz);
            }
            if (city.geoPosition != null) {
                JSONObject gp = new JSONObject();
                gp.put("Latitude", city.geoPosition.latitude);
                gp.put("Longitude", city.geoPosition.longitude);
                json.put("GeoPosition", gp);
            }
            return json.toString();
        } catch (JSONException e) {
            // Any JSONException from a put gives null rather than a partial string.
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null keys as equal, so two key-less cities compare equal.
        // Names, type, time zone and position are ignored, and instanceof also lets subclasses
        // match.
        return o instanceof RAccuCity && TextUtils.equals(key, ((RAccuCity) o).key);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null key hashes to 0, and otherwise the key's own hash is
        // used. Cities therefore behave as HashMap or HashSet keys by key alone.
        return key == null ? 0 : key.hashCode();
    }
}
