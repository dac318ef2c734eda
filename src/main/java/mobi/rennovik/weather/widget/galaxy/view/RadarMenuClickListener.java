/*
 * Click handler for the radar menu icon: each tap opens a new RadarTypeDialog, with the RadarView
 * as both its context source and its selection listener.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.view.View;

import mobi.rennovik.weather.widget.galaxy.dialog.RadarTypeDialog;

class RadarMenuClickListener implements View.OnClickListener {
    final RadarView radarView;

    RadarMenuClickListener(RadarView radarView) {
        this.radarView = radarView;
    }

    @Override
    public void onClick(View v) {
        new RadarTypeDialog(radarView.getContext(), radarView).show();
    }
}
