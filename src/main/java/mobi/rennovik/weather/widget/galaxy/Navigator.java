/*
 * Static helpers that build an intent for each screen and start it, fixing the extra keys each
 * receiver gets. Every helper except openMain sets FLAG_ACTIVITY_NEW_TASK, which Android requires
 * when starting an activity from a non-activity context. openMain adds no flags, so it needs an
 * activity context.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.content.Context;
import android.content.Intent;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.widget.SettingsActivity;

public class Navigator {
    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // setFlags replaces any earlier flags, whereas the helpers that use addFlags keep them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The class loader is set so the RAccuCity extra can be unmarshalled when the extras are read;
     * the time travels under epoch_time.
     */
    public static void openCityDetail(Context context, RAccuCity city, long time) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("epoch_time", time);
        intent.setExtrasClassLoader(RAccuCity.class.getClassLoader());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The receiver has to read these exact keys, including etras_weather_data as spelled here.
     */
    public static void openTips(Context context, AccuWeather weather, String location,
                                int uv, int max_temp) {
        Intent intent = new Intent(context, TipsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("locationKey", location);
        intent.putExtra("uv_index", uv);
        intent.putExtra("max_temp", max_temp);
        intent.putExtra("etras_weather_data", weather);
        context.startActivity(intent);
    }

    public static void openAddCity(Context context, boolean skipToMain) {
        Intent intent = new Intent(context, AddCityActivity1.class);
        intent.putExtra("skip_to_main", skipToMain);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void openLocating(Context context) {
        Intent intent = new Intent(context, LocatingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns, without starting it, an intent shaped like a launcher start of AppEnterActivity:
     * MAIN action, LAUNCHER category, new task, and task reset if needed.
     */
    public static Intent buildLauncherIntent(Context context) {
        Intent intent = new Intent(context, AppEnterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /**
     * Opens the same screen as openCityDetail, but with no city or time extras.
     */
    public static void openCityDetailNoExtras(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWidgetHelp(Context context) {
        Intent intent = new Intent(context,WidgetHelpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
