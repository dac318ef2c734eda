/*
 * Widget provider for one of the four 4x2 widget variants. It does no drawing itself: each update
 * is forwarded to BeautyWidgetService, and the service is stopped when the last instance of this
 * provider is removed.
 */
package mobi.rennovik.weather.widget.galaxy.beautywidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class BeautyWidget4x2ProviderA extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        Intent intent = new Intent(context, BeautyWidgetService.class);
        context.stopService(intent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // An update with no widget ids does nothing, so the service is not started.
        if (appWidgetIds.length < 1) {
            return;
        }

        // Any type other than 2 makes the service refresh, so 5 triggers a redraw of all four
        // variants rather than opening the app.
        WidgetUpdater.sendUpdate(context, 5);
    }
}
