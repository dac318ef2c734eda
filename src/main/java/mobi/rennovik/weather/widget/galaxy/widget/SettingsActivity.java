/*
 * Builds three preference rows from the layout. The temperature and precipitation rows each get a
 * switch made in code, set to the stored value and placed as the row's right view. Their callbacks
 * write straight to the stores. The wind row opens WindUnitDialog, and closing the dialog re-reads
 * the stored wind unit to update the row's status.
 */
package mobi.rennovik.weather.widget.galaxy.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.ToolbarActivity;
import mobi.rennovik.weather.widget.galaxy.cards.rain.PrecipitationType;
import mobi.rennovik.weather.widget.galaxy.cards.rain.PrecipitationUnits;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUnits;
import mobi.rennovik.weather.widget.galaxy.dialog.WindUnitDialog;
import mobi.rennovik.weather.widget.galaxy.utils.DegreeType;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;
import mobi.rennovik.weather.widget.galaxy.view.PrecipitationToggleView;
import mobi.rennovik.weather.widget.galaxy.view.TemperatureSwitchView;
import mobi.rennovik.weather.widget.galaxy.view.TwoWaySwitchView;

/**
 * Unit settings: the temperature and precipitation switches, and a row that opens the wind unit
 * dialog.
 */
public class SettingsActivity extends ToolbarActivity implements TemperatureSwitchView.SwitchListener,
        TwoWaySwitchView.OnSwitchListener, View.OnClickListener, DialogInterface.OnDismissListener {

    private CheckBoxPreference windPreference;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Without an action bar, the title and bar background are left unset.
        if (actionBar != null) {
            showTitle(getResources().getString(R.string.settings));
            applyBarBackground(new ColorDrawable(getResources().getColor(R.color.activity_actionbar)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        initToolbar();

        TemperatureSwitchView temperatureSwitch = new TemperatureSwitchView(this);
        // The stored unit is set before the listener is attached, so this initial value never
        // reaches onDegreeSwitched.
        temperatureSwitch.setSwitch(TemperatureFormatter.getDegreeType());
        temperatureSwitch.setSwitchListener(this);
        ((CheckBoxPreference) findViewById(R.id.temperature_preference)).setRightView(temperatureSwitch);

        PrecipitationToggleView precipitationToggle = new PrecipitationToggleView(this);
        precipitationToggle.setSwitch(PrecipitationUnits.getPreferredUnit());
        precipitationToggle.setSwitchListener(this);
        ((CheckBoxPreference) findViewById(R.id.precipitation_preference)).setRightView(precipitationToggle);

        windPreference = (CheckBoxPreference) findViewById(R.id.wind_preference);
        windPreference.setStatus(WindUnits.getWindUnit().value());
        windPreference.setOnClickListener(this);
    }

    @Override
    public void onDegreeSwitched(DegreeType degreeType) {
        // Saving through setDegreeType also reaches EventHelper listeners and the home-screen
        // widgets.
        TemperatureFormatter.setDegreeType(degreeType);
    }

    @Override
    public void onSwitched(Object value) {
        // The value is cast to PrecipitationType; any other type throws ClassCastException.
        PrecipitationUnits.setPreferredUnit((PrecipitationType) value);
    }

    @Override
    public void onClick(View v) {
        // Each click creates a new dialog.
        WindUnitDialog dialog = new WindUnitDialog(this);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The row is refreshed on every dismissal, whether or not the unit changed.
        windPreference.setStatus(WindUnits.getWindUnit().value());
    }
}
