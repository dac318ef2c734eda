/*
 * Converts density-independent and scaled sizes to pixels using the display metrics of the
 * context's resources, and shows the soft keyboard for a view.
 */
package mobi.rennovik.weather.widget.galaxy.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 64dp at density 2 gives 128.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static float spToPx(Context context, float sp) {
        // Not rounded. The user's font scale is included.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static void showKeyboard(Context context, View view) {
        // The view takes focus first, because the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
