/*
 * Supplies a TwoWaySwitchView with two PrecipitationType options. Mm is both the first option and
 * the default, and In is the second. Each option's label is that type's own value() string, so a
 * label always matches its type.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.view.GestureDetector;

import mobi.rennovik.weather.widget.galaxy.cards.rain.PrecipitationType;

public class PrecipitationToggleView extends TwoWaySwitchView implements
        GestureDetector.OnGestureListener {

    public PrecipitationToggleView(Context context) {
        super(context);
    }

    @Override
    protected PrecipitationType getDefault() {
        return PrecipitationType.Mm;
    }

    @Override
    protected PrecipitationType getFirst() {
        return PrecipitationType.Mm;
    }

    @Override
    protected PrecipitationType getSecond() {
        return PrecipitationType.In;
    }

    @Override
    protected String getFirstString() {
        return PrecipitationType.Mm.value();
    }

    @Override
    protected String getSecondString() {
        return PrecipitationType.In.value();
    }
}
