/*
 * Title-less dialog with three radio buttons for the wind unit, with the button for
 * WindUnits.getWindUnit checked first and the km/h button used for any other value.
 * WindUnitCheckedListener stores and announces each change as it happens, and OK only closes the
 * dialog.
 */
package mobi.rennovik.weather.widget.galaxy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindType;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUnits;

public class WindUnitDialog extends Dialog {

    private Context context;
    private RadioGroup unitGroup;
    /**
     * Package-private so that WindUnitCheckedListener can compare the checked id with these
     * buttons' ids.
     */
    RadioButton misButton;
    RadioButton mihButton;
    private RadioButton kmhButton;
    private TextView okButton;
    private WindType windType;

    public WindUnitDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wind_unit_select_view);
        unitGroup = (RadioGroup) findViewById(R.id.wind_unit_group);
        misButton = (RadioButton) findViewById(R.id.wind_unit_mis);
        mihButton = (RadioButton) findViewById(R.id.wind_unit_mih);
        kmhButton = (RadioButton) findViewById(R.id.wind_unit_kmh);
        okButton = (TextView) findViewById(R.id.wind_select_ok);

        windType = WindUnits.getWindUnit();
        // The initial check is set before the listener is attached, so opening the dialog does not
        // store or announce the current unit again.
        if (windType == WindType.MPerS) {
            misButton.setChecked(true);
        } else if (windType == WindType.MilePerH) {
            mihButton.setChecked(true);
        } else {
            kmhButton.setChecked(true);
        }

        unitGroup.setOnCheckedChangeListener(new WindUnitCheckedListener(this));
        okButton.setOnClickListener(new WindUnitOkListener(this));
    }

}
