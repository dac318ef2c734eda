/*
 * Maps a Volley failure to an integer result code, so listeners can branch on a number instead of
 * an exception type.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;

public final class ErrorCodes {

    public static int toErrorCode(VolleyError error) {
        // An AccuResponseError carries its own code, and the remaining checks test Volley types in
        // turn. A NoConnectionError, which extends NetworkError, therefore gets 4, while a null or
        // any unlisted type falls through to 6.
        if (error instanceof AccuResponseError) {
            return ((AccuResponseError) error).getErrorCode();
        }

        if (error instanceof AuthFailureError) {
            return 1;
        }

        if (error instanceof NetworkError) {
            return 4;
        }

        if (error instanceof ParseError) {
            return 2;
        }

        if (error instanceof ServerError) {
            return 3;
        }

        if (error instanceof TimeoutError) {
            return 5;
        }

        return 6;
    }

}
