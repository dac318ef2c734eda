/*
 * Lists the three wind units with their display labels. obtain maps a label back to its unit and
 * returns MPerS for null or for any label it does not match exactly.
 */
package mobi.rennovik.weather.widget.galaxy.cards.wind;

public enum WindType {

    MPerS("m/s"), MilePerH("mi/h"), KmPerH("km/h");

    String label;

    WindType(String label) {
        this.label = label;
    }

    public static WindType obtain(String label) {
        for (WindType type : WindType.values()) {
            if (type.label.equals(label)) {
                return type;
            }
        }
        return MPerS;
    }

    public String value() {
        return label;
    }
}
