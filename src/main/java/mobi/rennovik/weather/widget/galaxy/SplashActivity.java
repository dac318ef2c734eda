/*
 * A launch screen that shows a SplashView and acts on its callbacks. If no recent city is stored,
 * onCreate sends the user to add one and finishes at once. Otherwise it keeps the city, time, day
 * position and weather extras from its intent. When the view proceeds, the activity starts
 * MainActivity, runs the given runnable, detaches itself from the view and finishes.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.splash.SplashView;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

public class SplashActivity extends Activity implements SplashView.Callback {
    private SplashView splashView;
    private String toPage;
    private RAccuCity cityData;
    private long epochTime;
    private int dailyPosition;
    private AccuWeatherManager weatherManager = AccuWeatherManager.getInstance();
    private AccuWeather accuWeather;

    private void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFinished() {
        finish();
    }

    @Override
    public void onProceed(Runnable runnable) {
        // MainActivity is started before the runnable runs and before this activity finishes.
        openMainActivity();
        if (runnable != null) {
            runnable.run();
        }
        // Clearing the listener stops the splash view from calling back into an activity that is
        // finishing.
        splashView.setListener(null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        splashView = new SplashView(this);
        splashView.setListener(this);
        setContentView(splashView);

        toPage = getIntent().getStringExtra("to_page");

        if (!RecentCities.hasAnyCity(this)) {
            Navigator.openAddCity(this, true);
            finish();
        } else {
            cityData = getIntent().getParcelableExtra("city");
            // The time defaults to 0 and the position to -1 when the extras are absent.
            epochTime = getIntent().getLongExtra("epoch_time", 0L);
            dailyPosition = getIntent().getIntExtra("dayly_postion", -1);
            accuWeather = getIntent().getParcelableExtra("accweather");
        }
    }
}
