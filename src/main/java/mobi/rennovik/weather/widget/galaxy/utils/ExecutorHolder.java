/*
 * Hands callers the app-wide ExecutorService, cast from AppEnv.EXECUTOR.
 */
package mobi.rennovik.weather.widget.galaxy.utils;

import java.util.concurrent.ExecutorService;

import mobi.rennovik.weather.widget.galaxy.AppEnv;

public class ExecutorHolder {

    /**
     * The app's shared pool, AppEnv.EXECUTOR.
     */
    public static ExecutorService getExecutor() {
        return (ExecutorService) AppEnv.EXECUTOR;
    }
}
