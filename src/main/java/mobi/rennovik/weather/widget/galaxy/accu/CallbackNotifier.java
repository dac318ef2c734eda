/*
 * Reports a round that fetched nothing: it marks all three parts code 2 and passes the loader's
 * kept data and round tag to its callback.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

class CallbackNotifier implements Runnable {
    final CityWeatherLoader owner;

    CallbackNotifier(CityWeatherLoader loader) {
        this.owner = loader;
    }


    @Override
    public void run() {
        // Null after detach, so a detached loader reports nothing.
        if (this.owner.callback != null) {
            this.owner.state.setCurrentCode(2);
            this.owner.state.setDaysCode(2);
            this.owner.state.setHoursCode(2);
            this.owner.callback.onWeatherLoaded(this.owner.weatherData, this.owner.cityKey, this.owner.combinedTag, this.owner.state);
        }
    }
}
