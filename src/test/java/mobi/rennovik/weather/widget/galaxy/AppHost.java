package mobi.rennovik.weather.widget.galaxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.service.CoreService;
import mobi.rennovik.weather.widget.galaxy.utils.CityUpdater;

/** The system's part in the start tests: binds CoreService through its own onBind, follows started activities. */
final class AppHost {

    private AppHost() {
    }

    /**
     * Robolectric binds only what it is told: hand it CoreService's binder, then let the app bind
     * again. The app's singletons outlive a test's App in the JVM, so they start afresh.
     */
    static void bindCoreService() {
        ReflectionHelpers.setStaticField(AccuWeatherManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CityUpdater.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CoreService.class).setAction(AppEnv.WEATHER_DATA_ACTION);
        IBinder binder = Robolectric.buildService(CoreService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class), binder);
        AccuWeatherManager.getInstance().connect();
        WeatherApiStub.idleUntil(AccuWeatherManager.getInstance()::isServiceBound);
    }

    /** The next activity the app asked for, or null. */
    static ComponentName nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent();
    }

    /** Starts the next activity the app asked for, as the system would. */
    static Activity startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
