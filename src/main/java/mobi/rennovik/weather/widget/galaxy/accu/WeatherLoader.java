/*
 * Loads weather for all recent cities and tells its listener once every result has been counted
 * in. start runs the city load task on a new thread, or, if the manager's service is not yet
 * bound, waits for the manager to send action 101. Results arrive through onWeatherLoaded on any
 * thread and are passed to the main looper, where each one is cached and counts down pendingCount.
 * stop unregisters from the manager and cancels a deferred start that is still waiting.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import base.aidl.RAccuCity;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.utils.CityUpdater;

public class WeatherLoader implements Observer, CityWeatherLoader.WeatherCallback {
    private Runnable loadTask;

    private HashMap cache;

    /**
     * True only between a start made while unbound and either the bound message or stop.
     */
    private boolean deferred = false;
    RAccuCity currentCity;
    Context context = App.getAppContext();
    AccuWeatherManager accuManager;
    CityUpdater cityUpdater;
    Handler mainHandler;
    LoadListener listener;
    /**
     * Results still outstanding; set by the load task and decremented on the main looper.
     */
    int pendingCount;

    public WeatherLoader(LoadListener loadListener) {
        this.cache = new HashMap();
        this.listener = loadListener;
        this.cityUpdater = CityUpdater.getInstance();
        this.mainHandler = new Handler(Looper.getMainLooper());
        accuManager = AccuWeatherManager.getInstance();
        accuManager.addObserver(this);
    }

    void postCity(RAccuCity city) {
        mainHandler.post(new CityUpdateTask( this, city));
    }

    void handleTag(String tag) {
    }

    final void postWeather(String cityKey, AccuWeather weather) {
        mainHandler.post(new WeatherDeliverTask( this, cityKey, weather));
    }

    final void postFinish(String tag) {
        mainHandler.postDelayed(new CountdownTask( this), 0L);
    }

    public void start() {
        this.loadTask = new CityLoadTask( this);
        if(!accuManager.isServiceBound()) {
            this.deferred = true;
        }else{
            (new Thread(this.loadTask)).start();
        }
    }

    @Override
    public void onWeatherLoaded(AccuWeather accuWeather, String cityKey, String tag, AllResponseCode responseCode) {
        this.mainHandler.post(new ResultDeliverTask( this, accuWeather, cityKey, responseCode, tag));
    }

    public void stop() {
        this.loadTask = null;
        this.deferred = false;
        this.accuManager.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object arg) {
        AccuMessage msg = (AccuMessage)arg;
        switch(msg.action) {
            case 101:
                // The task built by start runs only if start was deferred; after stop, deferred is
                // false and nothing starts.
                if(this.deferred) {
                    (new Thread(this.loadTask)).start();
                }
                break ;
            default:
        }

    }

    public interface LoadListener {
        void onFinished(boolean success);
    }
}
