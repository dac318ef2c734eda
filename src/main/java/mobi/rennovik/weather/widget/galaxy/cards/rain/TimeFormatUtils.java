/*
 * Reports whether the device is set to 24-hour time, through Android's DateFormat.
 */
package mobi.rennovik.weather.widget.galaxy.cards.rain;

import android.content.Context;
import android.text.format.DateFormat;

public class TimeFormatUtils {

    public static boolean isTwentyFourHourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

}
