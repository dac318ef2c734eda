/*
 * Shared base for the main screens. It owns the navigation drawer with its city list, hosts a
 * subclass layout in the core area, and keeps the shown weather in step with the weather manager.
 * Subclasses supply the layout and menu view, and they react through onLayoutReady and
 * onContentReady. Setup runs only when cities exist; otherwise the activity hands off to
 * AppEnterActivity and finishes. The initialized flag tells onDestroy whether there is anything to
 * unregister.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Observable;
import java.util.Observer;

import mobi.rennovik.weather.widget.galaxy.accu.AccuMessage;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUnitObserver;
import mobi.rennovik.weather.widget.galaxy.utils.EventHelper;
import mobi.rennovik.weather.widget.galaxy.widget.MaterialMenuDrawerListener;
import mobi.rennovik.weather.widget.galaxy.widget.MaterialMenuView;

public abstract class BaseMainActivity extends AppCompatActivity implements Observer, MainActionBar2.OnMenuClickListener, WindUnitObserver.Listener, CityListFragment.DrawerCallback, EventHelper.Listener {

    protected AccuWeather weather;

    private DrawerLayout drawerLayout;
    private View drawerView;
    private CityListFragment leftFragment;
    private FrameLayout coreLayout;
    private MaterialMenuDrawerListener drawerToggle;


    protected AccuWeatherManager weatherManager = AccuWeatherManager.getInstance();
    protected WindUnitObserver windUnitObserver = new WindUnitObserver(this);

    /**
     * Set only at the end of initDrawer; it guards the unregister calls in onDestroy.
     */
    private boolean initialized;
    protected EventHelper helper = new EventHelper(this);

    /**
     * Must run after setContentView, because it looks up the drawer views. The subclass layout
     * goes into core_layout only for a positive resource id. onLayoutReady is called after that
     * inflation so subclasses can find their views, and weather already holds the latest data at
     * that point.
     */
    private void initDrawer() {
        weather = weatherManager.getLatestWeather();
        drawerView = findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        coreLayout = (FrameLayout)findViewById(R.id.core_layout);
        int resId = getLayoutResId();
        if (resId > 0) {
            LayoutInflater.from(this).inflate(resId, coreLayout);
        }
        onLayoutReady();

        MaterialMenuView materialMenu = createMenuView();
        drawerToggle = new DrawerToggleListener(this, materialMenu);
        drawerLayout.addDrawerListener(drawerToggle);

        windUnitObserver.register(this);
        helper.register(this);

        initialized = true;
    }

    protected abstract MaterialMenuView createMenuView();

    protected void onLayoutReady() {

    }

    protected void onContentReady() {

    }

    protected abstract int getLayoutResId();

    /**
     * The fragment gets this activity as its DrawerCallback before it is added, so item clicks can
     * close the drawer.
     */
    private void initFragment() {
        leftFragment = new CityListFragment();
        Bundle arg = new Bundle();
        leftFragment.setArguments(arg);
        leftFragment.setCallback(this);

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.left_drawer, leftFragment);
        trans.commit();

    }

    @Override
    public void onMenuClick() {
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        } else {
            drawerLayout.openDrawer(drawerView);
        }
    }

    @Override
    public void onDrawerClose() {
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The refresh is scheduled before the city check, so it is requested even when the
        // activity finishes at once.
        weatherManager.scheduleRefresh();
        super.onCreate(savedInstanceState);

        final boolean hasCities = AccuWeatherManager.getInstance().hasCities();
        if (!hasCities) {
            Intent intent = new Intent(this, AppEnterActivity.class);
            startActivity(intent);
            finish();
        }else {
            // The observer is added before the layout is built so update can reload weather.
            // onDestroy removes it only if initDrawer completed.
            weatherManager.addObserver(this);
            setContentView(R.layout.activity_main2);
            initDrawer();
            initFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (initialized) {
            weatherManager.deleteObserver(this);
            helper.unregister();
            windUnitObserver.unregister();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        final AccuMessage msg = (AccuMessage) data;
        switch (msg.action) {
            case 5:
            case 6:
            case 60: {
                weather = weatherManager.getWeather(weatherManager.getCurrentCity());
                onContentReady();
                break;
            }
        }
    }
}
