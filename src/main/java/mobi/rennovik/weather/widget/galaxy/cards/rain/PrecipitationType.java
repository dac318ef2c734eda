/*
 * Maps precipitation unit symbols to constants and back, falling back to millimeters when a symbol
 * matches none.
 */
package mobi.rennovik.weather.widget.galaxy.cards.rain;

public enum PrecipitationType {
    Mm("mm"), In("in");

    String symbol;

    PrecipitationType(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Unknown or null symbols give Mm, since equals is called on each constant's own symbol.
     */
    public static PrecipitationType obtain(String symbol) {
        PrecipitationType type = Mm;
        for (PrecipitationType t : values()) {
            if (t.symbol.equals(symbol)) {
                type = t;
                break;
            }
        }

        return type;
    }

    public String value() {
        return symbol;
    }
}
