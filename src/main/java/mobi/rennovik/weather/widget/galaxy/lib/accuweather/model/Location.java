/*
 * Models a resolved place: identifiers, rank and names, plus nested holders for region, country,
 * administrative area, time zone and coordinates. Most nested types hold localized and English
 * name strings side by side. Nothing here parses or validates, so unset fields keep Java defaults.
 * toString prints the whole tree, with each nested object going through its own toString.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

import java.util.List;

public class Location {
    /**
     * AccuCity
     */
    public int version;
    /**
     * Text identifier for the place; compare it with equals, since it is a String and not a
     * number.
     */
    public String key;
    public String type;
    /**
     * rank is a bare int, and nothing here orders or bounds it.
     */
    public int rank;
    public String localizedName;
    public String englishName;
    public String postalCode;
    public Region region;
    public Country country;
    public AdministrativeArea adminArea;
    public TimeZone timeZone;
    public GeoPosition geoPosition;
    /**
     * Raw List with no element type, so readers must cast each entry.
     */
    public List supplementalAdminAreas;
    public boolean isAlias;

    /**
     * gmtOffset is a float, so a fractional offset is kept without rounding. nextOffsetChange
     * stays as the raw string rather than a parsed time.
     */
    public static class TimeZone {
        public String code;
        public String name;
        public float gmtOffset;
        public boolean isDaylightSaving;
        public String nextOffsetChange;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AccuTimeZone{");
            sb.append("code='").append(code).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append(", gmtOffset=").append(gmtOffset);
            sb.append(", isDaylightSaving=").append(isDaylightSaving);
            sb.append(", nextOffsetChange='").append(nextOffsetChange).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * A level number with both name forms; it has no id, unlike Region and Country.
     */
    public static class SupplementalAdminArea {
        public int level;
        public String localizedName;
        public String englishName;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AccuSuppAdminAreas{");
            sb.append("level=").append(level);
            sb.append(", localizedName='").append(localizedName).append('\'');
            sb.append(", englishName='").append(englishName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Same id, localized and English fields as Country, with the id held as a string.
     */
    public static class Region {
        public String id;
        public String localizedName;
        public String englishName;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AccuRegion{");
            sb.append("id='").append(id).append('\'');
            sb.append(", localizedName='").append(localizedName).append('\'');
            sb.append(", englishName='").append(englishName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * elevation is a metric/imperial pair and prints through ValueWrapper.toString.
     */
    public static class GeoPosition {
        /**
         * Coordinates are floats, which keep about seven significant digits. toString labels
         * elevation as valueWrapper, with a space before the equals sign.
         */
        public float latitude;
        public float longitude;
        public ValueWrapper elevation;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AccuGeoPosition{");
            sb.append("latitude=").append(latitude);
            sb.append(", longitude=").append(longitude);
            sb.append(", valueWrapper =").append(elevation);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class Country {
        public String id;
        public String localizedName;
        public String englishName;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AccuCountry{");
            sb.append("id='").append(id).append('\'');
            sb.append(", localizedName='").append(localizedName).append('\'');
            sb.append(", englishName='").append(englishName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Adds a numeric level, the type name in both forms and countryId. countryId is a plain
     * string, not a link to the Country object.
     */
    public static class AdministrativeArea {
        public String id;
        public String localizedName;
        public String englishName;
        public int level;
        public String localizedType;
        public String englishType;
        public String countryId;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AccuAdminArea{");
            sb.append("id='").append(id).append('\'');
            sb.append(", localizedName='").append(localizedName).append('\'');
            sb.append(", englishName='").append(englishName).append('\'');
            sb.append(", level=").append(level);
            sb.append(", localizedType='").append(localizedType).append('\'');
            sb.append(", englishType='").append(englishType).append('\'');
            sb.append(", countryID='").append(countryId).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Labels the output AccuCity and puts version in single quotes even though it is an int, so a
     * version of 3 prints as version='3'.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AccuCity{");
        sb.append("version='").append(version).append('\'');
        sb.append(", key='").append(key).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", rank=").append(rank);
        sb.append(", localizedName='").append(localizedName).append('\'');
        sb.append(", englishName='").append(englishName).append('\'');
        sb.append(", pripostalCode='").append(postalCode).append('\'');
        sb.append(", region=").append(region);
        sb.append(", country=").append(country);
        sb.append(", adminArea=").append(adminArea);
        sb.append(", timeZone=").append(timeZone);
        sb.append(", geoPosition=").append(geoPosition);
        sb.append(", suppAdminAreasList=").append(supplementalAdminAreas);
        sb.append(", isAlias=").append(isAlias);
        sb.append('}');
        return sb.toString();
    }
}
