/*
 * Applies the wind unit as soon as the checked radio button changes, not on OK. The checked id is
 * mapped to a WindType, stored with setWindUnit and announced with notifyWindUnitChanged.
 */
package mobi.rennovik.weather.widget.galaxy.dialog;

import android.widget.RadioGroup;

import mobi.rennovik.weather.widget.galaxy.cards.wind.WindType;
import mobi.rennovik.weather.widget.galaxy.cards.wind.WindUnits;

class WindUnitCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final WindUnitDialog dialog;

    WindUnitCheckedListener(WindUnitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the m/s and mph buttons' ids falls through to KmPerH.
        if (checkedId == dialog.misButton.getId()) {
            WindUnits.setWindUnit(WindType.MPerS);
            WindUnits.notifyWindUnitChanged(WindType.MPerS);
        } else if (checkedId == dialog.mihButton.getId()) {
            WindUnits.setWindUnit(WindType.MilePerH);
            WindUnits.notifyWindUnitChanged(WindType.MilePerH);
        } else {
            WindUnits.setWindUnit(WindType.KmPerH);
            WindUnits.notifyWindUnitChanged(WindType.KmPerH);
        }
    }
}
