/*
 * Delivers an indices result to the tips screen. Error code 0 shows the items as tips, and any
 * other code shows the empty view.
 */
package mobi.rennovik.weather.widget.galaxy;

import java.util.List;

class IndicesUpdateTask implements Runnable {

    final TipsWeatherCallback owner;
    final int error;
    final List items;

    IndicesUpdateTask(TipsWeatherCallback tipsWeatherCallback, int error, List rAccuIndexWeathers) {
        this.owner = tipsWeatherCallback;
        this.error = error;
        items = rAccuIndexWeathers;
    }

    @Override
    public void run() {
        try {
            if (error == 0) {
                owner.activity.showTips(items);
            } else {
                owner.activity.showEmpty();
            }
        } catch (Throwable e) {

        }
    }
}
