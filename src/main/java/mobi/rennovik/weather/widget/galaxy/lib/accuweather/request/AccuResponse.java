/*
 * Carries request results back to callers: a ResponseListener receives either the parsed data or
 * an AccuResponseError, each paired with an ExtraData that holds a result code and the response
 * headers.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

import java.util.Map;

import mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.error.AccuResponseError;

public class AccuResponse {

    /**
     * 响应的外部数据
     */
    public static class ExtraData {

        /** 返回的结果码 {@link mobi.rennovik.weather.widget.galaxy.lib.accuweather.request.ErrorCodes} */
        public int retCode;

        /** 返回的头信息 */
        public Map headers;

        /**
         * Static factory that stores the headers map as passed; RequestManager passes null headers
         * for results read from disk.
         */
        public static ExtraData of(int retCode, Map headers) {
            ExtraData data = new ExtraData();
            data.retCode = retCode;
            data.headers = headers;
            return data;
        }

        @Override
        public String toString() {
            return "ExtraData{" +
                    "retCode=" + retCode +
                    ", headers=" + headers +
                    '}';
        }
    }

    public interface ResponseListener {

        public void onSuccess(Object data, ExtraData extra);

        public void onError(AccuResponseError error, ExtraData extra);
    }
}
