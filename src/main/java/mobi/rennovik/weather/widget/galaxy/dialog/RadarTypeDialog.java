/*
 * Title-less dialog that lists every RadarType as a radio button, with the type stored under the
 * "radar_type" preference checked first. Each button's id is the type's string resource id, which
 * RadarTypeOkListener maps back through RadarType.obtain. That listener saves the type's desc,
 * calls listener.onSelected and dismisses the dialog. Only the OK button saves, so closing the
 * dialog any other way leaves the preference unchanged.
 */
package mobi.rennovik.weather.widget.galaxy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;
import mobi.rennovik.weather.widget.galaxy.radar.RadarType;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;

public class RadarTypeDialog extends Dialog {

    RadioGroup radarTypeGroup;
    RadarTypeSelectListener listener;
    private TextView okButton;

    public RadarTypeDialog(Context context, RadarTypeSelectListener listener) {
        super(context);
        this.listener = listener;
        // Called from the constructor, so all views exist once the dialog is built.
        init();
    }

    private void init() {
        // Must come before setContentView; Android rejects window feature requests after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.radar_type_select_view);
        this.radarTypeGroup = (RadioGroup) findViewById(R.id.radar_type_group);
        // radarTypeGroup must be assigned first, because populateTypes adds its buttons to it.
        populateTypes();
        this.okButton = (TextView) findViewById(R.id.radar_select_ok);
        okButton.setOnClickListener(new RadarTypeOkListener(this));
    }

    private void populateTypes() {
        String selected = PreferenceStore.getString(getContext(), "radar_type");
        // Turns the stored desc string back into a type, matching what RadarTypeOkListener writes.
        RadarType selectedType = RadarType.obtain(selected);
        int padding = DisplayUtils.dpToPx(getContext(), 16.0F);
        int height = DisplayUtils.dpToPx(getContext(), 48.0F);
        for (RadarType type : RadarType.values()) {
            RadioButton button = new RadioButton(getContext());
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
            // The transparent background and button drawable hide the standard radio look; the
            // left compound drawable set below takes its place.
            button.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            button.setButtonDrawable(android.R.color.transparent);
            // Only the button for the stored type starts checked.
            if (selectedType == type) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_temperature_unit, 0, 0, 0);
            button.setCompoundDrawablePadding(padding);
            button.setText(type.resId());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            button.setTextColor(getContext().getResources().getColor(R.color.tx_c));
            // The string resource id doubles as the button id so it can be mapped back to a RadarType
            button.setId(type.resId());
            radarTypeGroup.addView(button);
        }
    }

    /**
     * Called after the new type has been stored, so the implementer can read it back right away.
     */
    public interface RadarTypeSelectListener{
        void onSelected();
    }

}
