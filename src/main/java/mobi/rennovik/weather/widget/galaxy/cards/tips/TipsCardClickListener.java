/*
 * Opens the tips screen on a tap of the tips card, passing the weather, location key, UV index and
 * maximum temperature.
 */
package mobi.rennovik.weather.widget.galaxy.cards.tips;

import android.view.View;

import mobi.rennovik.weather.widget.galaxy.Navigator;

class TipsCardClickListener implements View.OnClickListener {

    final TipsWeatherCardView cardView;

    TipsCardClickListener(TipsWeatherCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        // Reads the card's data at click time, so the values last bound through setDataInternal
        // are sent.
        Navigator.openTips(cardView.getContext(),
                cardView.data.accuWeather,
                cardView.data.locationKey,
                cardView.data.uvIndex,
                cardView.data.maxTemp);
    }
}
