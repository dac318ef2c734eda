package mobi.rennovik.weather.widget.galaxy;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Shadows;

import weatherapi.WeatherApiServer;

/** Starts the web API stand-in once per test JVM and points the app at it. */
public final class WeatherApiStub {

    private static HttpServer server;

    private WeatherApiStub() {
    }

    public static synchronized void start() {
        if (server == null) {
            try {
                server = WeatherApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("accuweather.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Runs the main looper until the condition holds (Volley answers on it), at most 30 s. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
