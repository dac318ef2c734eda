package mobi.rennovik.weather.widget.galaxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.accu.WeatherLoader;
import mobi.rennovik.weather.widget.galaxy.utils.RecentCities;

/**
 * The launcher. With no saved city it opens the add-city screen; otherwise it loads the saved
 * cities, unless they are in memory already, and opens the main screen. Extra "from" 1 (the
 * notification) enters at once, anything else after a short splash.
 */
public class AppEnterActivity extends Activity implements WeatherLoader.LoadListener {
    private Handler handler = new AppEnterHandler(this);
    private WeatherLoader loader;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppEnterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.mipmap.splash_bg);
        if (getIntent().getIntExtra("from", 0) == 1) {
            handler.post(new AppEnterTask(this));
        } else {
            handler.postDelayed(new AppEnterDelayTask(this), 1000);
        }
    }

    void enterApp() {
        if (!RecentCities.hasAnyCity(this)) {
            Navigator.openAddCity(this, true);
            finish();
        } else if (AccuWeatherManager.getInstance().hasCities()) {
            handler.sendEmptyMessage(2);
        } else {
            loader = new WeatherLoader(this);
            loader.start();
        }
    }

    @Override
    public void onFinished(boolean success) {
        handler.sendEmptyMessage(3);
    }

    void readyToMain() {
        loader.stop();
        goToMain();
    }

    void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
