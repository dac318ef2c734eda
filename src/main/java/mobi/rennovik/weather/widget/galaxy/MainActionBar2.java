/*
 * A custom action bar that shows the current city's name, a menu icon, a share button and a help
 * button. The name comes from the shared AccuWeatherManager. While the bar is attached to a window
 * it observes that manager and refreshes the name when a message has action 5 or 6. Menu clicks go
 * to an optional listener. A share click builds a plain-text summary of the latest weather plus a
 * store link and opens a chooser. A help click records a preference, hides the red marker and
 * opens the widget help screen.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.aidl.RAccuCity;
import base.aidl.RAccuCurrentWeather;

import java.util.Observable;
import java.util.Observer;

import mobi.rennovik.weather.widget.galaxy.accu.AccuMessage;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;
import mobi.rennovik.weather.widget.galaxy.utils.WeatherTextFormatter;
import mobi.rennovik.weather.widget.galaxy.widget.MaterialMenuDrawable;
import mobi.rennovik.weather.widget.galaxy.widget.MaterialMenuView;

public class MainActionBar2 extends RelativeLayout implements View.OnClickListener, Observer {
    private TextView cityNameView;
    private MaterialMenuView menuView;
    private FrameLayout shareContainer;
    private ImageView shareImage;
    private FrameLayout helpContainer;
    private ImageView helpImage;
    /**
     * Red marker on the help button. It shows only until the "key_help_first" preference becomes
     * true.
     */
    private ImageView helpRedImage;

    /**
     * Process-wide manager that supplies the city name and the latest weather. This view registers
     * with it in onAttachedToWindow and deregisters in onDetachedFromWindow.
     */
    private AccuWeatherManager weatherManager = AccuWeatherManager.getInstance();
    /**
     * Stays null until setListener is called. Menu clicks are dropped while it is null.
     */
    private OnMenuClickListener listener;

    public MainActionBar2(Context context) {
        this(context, null);
    }

    public MainActionBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so initView runs exactly once for each
     * construction path.
     */
    public MainActionBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children to it, which lets the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.actionbar_main_title_layout2, this);
        cityNameView = (TextView) findViewById(R.id.city_name);
        menuView = (MaterialMenuView) findViewById(R.id.menu);
        shareContainer = (FrameLayout) findViewById(R.id.share_container);
        shareImage = (ImageView) findViewById(R.id.share_img);
        helpContainer = (FrameLayout) findViewById(R.id.help_container);
        helpImage = (ImageView) findViewById(R.id.help_container_img);
        helpRedImage = (ImageView) findViewById(R.id.help_container_img_red);
        // The flag defaults to false, so the red marker shows on a fresh install. It is hidden
        // once onClick has stored true after the first help tap.
        if (PreferenceStore.getBoolean(getContext(), "key_help_first", false)) {
            helpRedImage.setVisibility(GONE);
        }

        // If the manager has no current city yet, the name view keeps whatever text the layout
        // gives it.
        updateCityName();
        menuView.setOnClickListener(this);
        menuView.setState(MaterialMenuDrawable.IconState.BURGER);
        shareContainer.setOnClickListener(this);
        helpContainer.setOnClickListener(this);
    }

    /**
     * Adds a space only after existing text, so the summary never starts with a space. With no
     * city, an empty builder followed by a temperature gives "temp", not " temp".
     */
    private void appendSeparator(StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append(" ");
        }
    }

    private void updateCityName() {
        RAccuCity city = weatherManager.getCurrentCity();
        if (city != null) {
            cityNameView.setText(city.localizedName);
        }
    }

    public MaterialMenuView getMenuIcon() {
        return menuView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This registration is paired with deleteObserver in onDetachedFromWindow, so the manager
        // stops notifying this view once it leaves the window.
        weatherManager.addObserver(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.menu) {
            if (listener != null) {
                listener.onMenuClick();
            }
        } else if (id == R.id.share_container) {
            // When no weather is loaded yet, the share tap does nothing.
            AccuWeather weather = weatherManager.getLatestWeather();
            if (weather != null) {
                // Builds "city temperature text link". Each part is skipped when its data is
                // missing. With no current weather the result is just "city link".
                StringBuilder sb = new StringBuilder();
                if (weather.mRAccuCity != null) {
                    sb.append(weather.mRAccuCity.localizedName);
                }
                if (weather.mRAccuCurrentWeather != null) {
                    RAccuCurrentWeather cw = weather.mRAccuCurrentWeather;
                    appendSeparator(sb);
                    sb.append(TemperatureFormatter.format(cw.temp));
                    // The weather text is added only when it is non-empty, so no stray separator
                    // is left before the link.
                    if (!TextUtils.isEmpty(cw.weatherText)) {
                        appendSeparator(sb);
                        sb.append(WeatherTextFormatter.format(cw.weatherText));
                    }
                }

                appendSeparator(sb);
                // The link is appended in every case, so the shared text always holds at least the
                // store page for this app's package name.
                sb.append("https://play.google.com/store/apps/details?id=" + getContext().getPackageName());

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                intent.setType("text/plain");
                getContext().startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_to)));
            }
        } else if (id == R.id.help_container) {
            // Stores the flag that initView reads, so later instances of this bar also start with
            // the marker hidden.
            PreferenceStore.putBoolean(getContext(), "key_help_first", true);
            helpRedImage.setVisibility(GONE);
            Navigator.openWidgetHelp(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        weatherManager.deleteObserver(this);
    }

    /**
     * Replaces the city name until the next action 5 or 6 message calls updateCityName again.
     */
    public void setActionBarTitle(String title) {
        cityNameView.setText(title);
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Expects every notification from the manager to carry an AccuMessage. Actions other than
        // 5 and 6 are ignored.
        AccuMessage message = (AccuMessage) data;
        switch (message.action) {
            case 5:
            case 6:
                updateCityName();
                break;
        }
    }

    /**
     * Implemented by the host screen, which receives taps on the menu icon.
     */
    public interface OnMenuClickListener {
        void onMenuClick();
    }
}
