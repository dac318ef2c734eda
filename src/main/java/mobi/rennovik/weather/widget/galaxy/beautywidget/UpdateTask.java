/*
 * Background job started by WidgetUpdater.refresh. It looks up the current city, reads that city's
 * current conditions and daily forecast from the disk cache, and hands whatever it found to
 * updateAllWidgets, which draws every variant.
 */
package mobi.rennovik.weather.widget.galaxy.beautywidget;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.galaxy.accu.RequestFactory;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.cache.DiskCache;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.CurrentConditions;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.model.DailyForecasts;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

class UpdateTask implements Runnable {
    final WidgetUpdater owner;

    UpdateTask(WidgetUpdater widgetUpdater) {
        this.owner = widgetUpdater;
    }

    @Override
    public void run() {
        RAccuCity city = RecentCities.getCurrentCity(owner.context);
        String cityKey = null;
        CurrentConditions currentConditions = null;
        DailyForecasts dailyForecasts = null;
        // With no current city, all three values stay null and every widget shows its "--"
        // placeholders.
        if (city != null) {
            cityKey = city.key;
            currentConditions = DiskCache.readCurrent(RequestFactory.getWeatherRequest(cityKey));
            // A failure reading the forecast is only logged. dailyForecasts stays null, so both
            // forecast slots get placeholders while current conditions can still render.
            try {
                dailyForecasts = DiskCache.readDaily(RequestFactory.getForecastRequest(cityKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.updateAllWidgets(city, currentConditions, dailyForecasts);
    }
}
