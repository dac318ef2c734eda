/*
 * One index reading for a date: a float value, a text category with its own float categoryValue,
 * and descriptive text. ascending is stored as a flag but not applied here. toString prints every
 * field in order under the label AccuIndices.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.model;

public class LifeIndex {
    public String name;
    public int id;
    public boolean ascending;
    public String localDateTime;
    public long epochDateTime;
    /**
     * A float, so fractional index values are kept.
     */
    public float value;
    public String category;
    public float categoryValue;
    public String text;
    public String mobileLink;
    public String link;

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccuIndices{");
        sb.append("name='").append(name).append('\'');
        sb.append(", id=").append(id);
        sb.append(", ascending=").append(ascending);
        sb.append(", localDateTime='").append(localDateTime).append('\'');
        sb.append(", epochDateTime=").append(epochDateTime);
        sb.append(", value=").append(value);
        sb.append(", category='").append(category).append('\'');
        sb.append(", categoryValue=").append(categoryValue);
        sb.append(", text='").append(text).append('\'');
        sb.append(", mobileLink='").append(mobileLink).append('\'');
        sb.append(", link='").append(link).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
