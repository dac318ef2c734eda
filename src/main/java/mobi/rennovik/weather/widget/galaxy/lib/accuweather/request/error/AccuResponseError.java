/*
 * Wraps Volley errors from weather requests, keeping the network response in a public field and
 * adding an integer error code that defaults to 0. The NetworkResponse and VolleyError
 * constructors copy the response they are given, and the other two copy the inherited
 * networkResponse field.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class AccuResponseError extends VolleyError {

    private int errorCode = 0;
    public NetworkResponse mNetResponse = null;

    public AccuResponseError() {
        super();
        mNetResponse = networkResponse;
    }

    public AccuResponseError(VolleyError te) {
        super(te);

        mNetResponse = te.networkResponse;
    }

    public AccuResponseError(NetworkResponse response) {
        super(response);

        this.mNetResponse = response;
    }

    public AccuResponseError(Throwable tr) {
        super(tr);
        mNetResponse = networkResponse;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns this so the code can be set in the same expression that creates or throws the error.
     */
    public AccuResponseError setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Override
    public String toString() {
        return  super.toString() + " errorCode = " + errorCode;
    }
}
