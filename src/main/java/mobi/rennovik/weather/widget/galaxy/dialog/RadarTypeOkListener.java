/*
 * Click handler for the radar dialog's OK button: it maps the checked button's id, a string
 * resource id, back to a RadarType and stores its desc under "radar_type". The listener is
 * notified before the dialog is dismissed.
 */
package mobi.rennovik.weather.widget.galaxy.dialog;

import android.view.View;

import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;
import mobi.rennovik.weather.widget.galaxy.radar.RadarType;

class RadarTypeOkListener implements View.OnClickListener {

    final RadarTypeDialog dialog;

    RadarTypeOkListener(RadarTypeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // getCheckedRadioButtonId returns -1 when no button is checked; the result is then
        // whatever RadarType.obtain gives for -1.
        RadarType type = RadarType.obtain(dialog.radarTypeGroup.getCheckedRadioButtonId());
        PreferenceStore.putString(dialog.getContext(), "radar_type", type.desc());
        dialog.listener.onSelected();
        dialog.dismiss();
    }
}
