/*
 * When a fetch times out, clears every tag on the outer loader and marks all three codes as 1. It
 * then hands the loader's current weather data and state to the callback, if one is set.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.text.TextUtils;

class FetchTimeoutTask extends CityWeatherLoader.TimeoutTask {
    final FetchTask owner;

    FetchTimeoutTask(FetchTask task, String tag) {
        super(tag);
        this.owner = task;
    }

    @Override
    public void run() {
        // Acts only while the combined tag still equals this task's tag; otherwise it returns
        // without changing anything.
        if (!TextUtils.equals(owner.owner.combinedTag, tag)) return;

        owner.owner.setCurrentTag(null);

        // 清空各标签
        owner.owner.setHourlyTag(null);
        owner.owner.setDailyTag(null);
        owner.owner.setCombinedTag(null);
        owner.owner.state.setAllTag(tag);

        // 设置状态码并回调
        owner.owner.state.setHoursCode(1);
        owner.owner.state.setDaysCode(1);
        owner.owner.state.setCurrentCode(1);
        if (owner.owner.callback != null) {
            owner.owner.callback.onWeatherLoaded(owner.owner.weatherData, owner.owner.cityKey, tag, owner.owner.state);
        }
    }
}
