/*
 * The main screen. Once the layout is ready it creates four page views, wires a ViewPager to a tab
 * indicator and opens on the second page. It also sets the action bar title to the loaded city and
 * registers itself as the menu listener. Loaded weather is bound into the details, forecast cards
 * and radar views on content ready, after unit changes and on restart. bindWeather dereferences
 * views created in onLayoutReady, so the base class must call onLayoutReady before any rebind.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import mobi.rennovik.weather.widget.galaxy.cards.wind.WindType;
import mobi.rennovik.weather.widget.galaxy.utils.DegreeType;
import mobi.rennovik.weather.widget.galaxy.view.WeatherCardsView;
import mobi.rennovik.weather.widget.galaxy.view.WeatherDetailsView;
import mobi.rennovik.weather.widget.galaxy.view.RadarView;
import mobi.rennovik.weather.widget.galaxy.view.WidgetPickerView;
import mobi.rennovik.weather.widget.galaxy.widget.MaterialMenuView;
import mobi.rennovik.weather.widget.galaxy.widget.TabPageIndicator;

public class MainActivity extends BaseMainActivity {

    WeatherDetailsView currentCardView;
    WeatherCardsView forecastCardView;
    RadarView radarView;
    WidgetPickerView widgetsView;

    /**
     * Tab titles read from R.array.page_title in onLayoutReady.
     */
    String[] pageTitles;
    protected MainActionBar2 actionBar;
    private TabPageIndicator indicator;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    /**
     * Both unit callbacks rebind the same weather object, so the pages redraw with the new unit.
     */
    @Override
    public void onWindUnitChanged(WindType windUnit) {
        bindWeather();
    }

    @Override
    public void onDegreeTypeChanged(DegreeType degreeType) {
        bindWeather();
    }

    /**
     * Back from the settings screen: the precipitation unit has no change event, so rebind.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        bindWeather();
    }

    @Override
    protected MaterialMenuView createMenuView() {
        // Reads actionBar, which is assigned only in onLayoutReady. This must therefore be called
        // after that method has run.
        return actionBar.getMenuIcon();
    }

    @Override
    protected void onLayoutReady() {
        pageTitles = getResources().getStringArray(R.array.page_title);
        currentCardView = new WeatherDetailsView(this);
        forecastCardView = new WeatherCardsView(this);
        radarView = new RadarView(this);
        widgetsView = new WidgetPickerView(this);

        actionBar = (MainActionBar2) findViewById(R.id.action_bar);
        // Assumes weather and its city are already set when the layout is ready; unlike
        // bindWeather, there is no null check here.
        actionBar.setActionBarTitle(weather.mRAccuCity.localizedName);
        actionBar.setListener(this);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setIndicatorColorResource(R.color.yellow);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new MainPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // The indicator starts on tab 0. The next line then selects page 1, so the second page is
        // what the user sees first.
        indicator.setViewPager(pager, new MainTabCallback(this), 0);
        pager.setCurrentItem(1);
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain the action_bar, indicator and pager views looked up in
        // onLayoutReady.
        return R.layout.activity_main3_body;
    }

    @Override
    protected void onContentReady() {
        bindWeather();
    }

    private void bindWeather() {
        // Skipped until weather is loaded. The widgets view gets no data here.
        if (weather != null) {
            currentCardView.setData(weather);
            forecastCardView.setData(weather);
            radarView.setData(weather);
        }
    }
}
