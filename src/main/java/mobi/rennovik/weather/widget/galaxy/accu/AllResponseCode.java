/*
 * Holds the outcome of one city's weather load: a status code each for current, hourly and daily
 * data, the tag of the whole request and the city it was for. Loaders fill it through the setters,
 * and callers test it with the zero checks.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import base.aidl.RAccuCity;

import java.util.HashMap;
import java.util.Map;

public class AllResponseCode {
    private static final Map responseCodes;

    public int currentCode;
    public int hoursCode;
    public int daysCode;
    public String allTag;
    public RAccuCity locationCity;

    static {
        // Keys are three digits, each 0 to 2. The value is the first digit, except that a leading
        // 2 gives 2 only when another digit is 1 and 0 otherwise, so "201" maps to 2 and "220" to
        // 0.
        responseCodes = new HashMap();
        responseCodes.put("000", 0);
        responseCodes.put("001", 0);
        responseCodes.put("002", 0);

        responseCodes.put("010", 0);
        responseCodes.put("011", 0);
        responseCodes.put("012", 0);

        responseCodes.put("020", 0);
        responseCodes.put("021", 0);
        responseCodes.put("022", 0);

        responseCodes.put("100", 1);
        responseCodes.put("101", 1);
        responseCodes.put("102", 1);

        responseCodes.put("110", 1);
        responseCodes.put("111", 1);
        responseCodes.put("112", 1);

        responseCodes.put("120", 1);
        responseCodes.put("121", 1);
        responseCodes.put("122", 1);

        responseCodes.put("200", 0);
        responseCodes.put("201", 2);
        responseCodes.put("202", 0);

        responseCodes.put("210", 2);
        responseCodes.put("211", 2);
        responseCodes.put("212", 2);

        responseCodes.put("220", 0);
        responseCodes.put("221", 2);
        responseCodes.put("222", 0);


    }


    public AllResponseCode(RAccuCity city) {
        this.locationCity = city;
    }

    /**
     * Puts every code at -1 so that none counts as zero; until this or a setter runs, the int
     * fields default to 0 and hasZeroCode returns true.
     */
    public void reset(){
        currentCode = -1;
        hoursCode = -1;
        daysCode = -1;
        allTag = null;
    }

    public void setCurrentCode(int currentCode) {
        this.currentCode = currentCode;
    }

    public void setAllTag(String allTag) {
        this.allTag = allTag;
    }

    public void setHoursCode(int hoursCode) {
        this.hoursCode = hoursCode;
    }

    /**
     * True when any one of the three codes is exactly 0; -1 and 1 both count as non-zero.
     */
    public boolean hasZeroCode() {
        return isCurrentZero() || isDaysZero() || isHoursZero();
    }

    public void setDaysCode(int daysCode) {
        this.daysCode = daysCode;
    }

    public boolean isCurrentZero() {
        return currentCode == 0;
    }

    public boolean isDaysZero() {
        return daysCode == 0;
    }

    public boolean isHoursZero() {
        return hoursCode == 0;
    }

    @Override
    public String toString() {
        return "AllResponseCode{" +
                "mCurrentCode=" + currentCode +
                ", mHoursCode=" + hoursCode +
                ", mDaysCode=" + daysCode +
                ", mAllTag='" + allTag + '\'' +
                ", locationKey='" + locationCity + '\'' +
                '}';
    }
}
