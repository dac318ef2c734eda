/*
 * Closes the wind unit dialog without saving, because the unit is already stored each time the
 * selection changes.
 */
package mobi.rennovik.weather.widget.galaxy.dialog;

import android.view.View;

class WindUnitOkListener implements View.OnClickListener {

    final WindUnitDialog dialog;

    WindUnitOkListener(WindUnitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
