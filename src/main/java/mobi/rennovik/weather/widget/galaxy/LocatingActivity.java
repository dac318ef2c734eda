package mobi.rennovik.weather.widget.galaxy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

import mobi.rennovik.weather.widget.galaxy.accu.AccuMessage;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.location.LocationFetcher;
import mobi.rennovik.weather.widget.galaxy.utils.ExecutorHolder;
import mobi.rennovik.weather.widget.galaxy.utils.ToastHelper;

/**
 * Waits for a location fix, then asks the weather manager for the nearest city's weather. The
 * manager's action 4 or 5 (the located city applied) opens the main screen; 14 (another city than
 * the recorded locating city) has it applied first; no fix, no network or no answer ends locating
 * as failed.
 */
public class LocatingActivity extends Activity implements LocationFetcher.Callback, Observer {
    View topLayout;
    LocationFetcher locationFetcher;

    private boolean finished;
    private AccuWeatherManager weatherManager = AccuWeatherManager.getInstance();
    private final Runnable weatherTimeout = new Runnable() {
        @Override
        public void run() {
            finishLocating(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locating_layout);
        topLayout = findViewById(R.id.top_layout);
        weatherManager.addObserver(this);
        ExecutorHolder.getExecutor().execute(new LocatingTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        weatherManager.deleteObserver(this);
        topLayout.removeCallbacks(weatherTimeout);
    }

    @Override
    public void onLocationResult(double latitude, double longitude) {
        weatherManager.requestWeatherByLocation((float) latitude, (float) longitude, null);
        topLayout.postDelayed(weatherTimeout, 15000);
    }

    @Override
    public void onTimeout() {
        finishLocating(false);
    }

    @Override
    public void update(Observable observable, Object data) {
        AccuMessage msg = (AccuMessage) data;
        if (msg.action == 4 || msg.action == 5) {
            finishLocating(true);
        } else if (msg.action == 14) {
            weatherManager.applyPendingWeather();
        }
    }

    void finishLocating(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        if (success) {
            Navigator.openMain(this);
        } else {
            ToastHelper.getInstance().show(R.string.locating_fail);
        }
        finish();
    }
}
