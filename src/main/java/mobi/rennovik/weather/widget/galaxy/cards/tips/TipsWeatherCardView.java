/*
 * Builds a tips card in code: a title above a row of icon-and-text items for dressing, outdoor
 * activity, UV index and umbrella, each with a rating chosen from the day's forecast. bindData
 * pulls the first daily forecast's maximum temperature, daytime weather code and UV index out of
 * AccuWeather, packs them into a TipsData and hands it to setDataInternal, which skips repeated
 * data, sets each item's text and then hides one item. Each item's value TextView is kept as the
 * item layout's tag, which the per-item setters fetch. The click listener reads the bound TipsData
 * when the card is tapped.
 */
package mobi.rennovik.weather.widget.galaxy.cards.tips;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.aidl.RAirAndPollen;
import base.aidl.RDailyForecasts;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;
import mobi.rennovik.weather.widget.galaxy.utils.TemperatureFormatter;
import mobi.rennovik.weather.widget.galaxy.utils.WeatherCodeUtils;
import mobi.rennovik.weather.widget.galaxy.view.CircleImageView;

public class TipsWeatherCardView extends CardView {

    /**
     * Title string, accent color for the icon's border and shadow, and icon resource of each tip
     * item.
     */
    public enum Type {
        Driving(R.string.tips_driving, 0xFF2196f3, R.mipmap.weather_card_driving_icon),
        Dressing(R.string.weather_card_view_dressing, 0xFFF78B8A, R.mipmap.weather_card_dress_icon),
        OutDoor(R.string.tips_outdoor, 0xFFEEA500, R.mipmap.weather_card_outdoor_icon),
        UvIndex(R.string.weather_card_view_uv_index, 0xFFB39CF8, R.mipmap.weather_card_uv_icon),
        Umbrella(R.string.weather_card_view_umbrella, 0xFFB39CF8, R.mipmap.weather_card_umbrella);

        private int titleRes;
        private int color;
        private int iconRes;

        Type(int titleRes, int color, int iconRes) {
            this.titleRes = titleRes;
            this.color = color;
            this.iconRes = iconRes;
        }
    }

    private TextView titleText;

    private FrameLayout contentLayout;
    private LinearLayout drivingLayout;
    private LinearLayout dressingLayout;
    private LinearLayout outdoorLayout;
    private LinearLayout uvLayout;
    private LinearLayout umbrellaLayout;

    /**
     * Item that updateVisibility hides; setUvIndexUi sets it to Umbrella or UvIndex on each bind.
     */
    private Type currentType;

    /**
     * Last data shown, package-visible so TipsCardClickListener can read it; null until the first
     * bind.
     */
    TipsData data;

    public TipsWeatherCardView(Context context) {
        super(context);
        initViews();
    }

    public TipsWeatherCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        contentLayout = new FrameLayout(getContext());

        // contentLayout spans the card and carries the click listener.
        addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        currentType = Type.Umbrella;

        int padding = DisplayUtils.dpToPx(getContext(), 16.0F);
        int margin = DisplayUtils.dpToPx(getContext(), 20.0F);

        drivingLayout = new LinearLayout(getContext());
        dressingLayout = new LinearLayout(getContext());
        outdoorLayout = new LinearLayout(getContext());
        uvLayout = new LinearLayout(getContext());
        umbrellaLayout = new LinearLayout(getContext());

        titleText = new TextView(getContext());
        titleText.setText(R.string.weather_card_view_tips);

        titleText.setTextColor(0xCCFAFAFA);
        titleText.setTextSize(16);
        titleText.getPaint().setFakeBoldText(true);

        LinearLayout bottomLayout = new LinearLayout(getContext());
        // The weight sum is 3 while four items each get weight 1; after a bind updateVisibility
        // hides one, leaving three visible items that split the row evenly.
        bottomLayout.setWeightSum(3);

        // CardView is a FrameLayout, so these children are layered over contentLayout, with
        // bottomLayout pushed 40dp down so it sits under the title.
        addView(titleText);
        addView(bottomLayout);

        // The cast relies on addView having given the child FrameLayout params, so it must come
        // after addView.
        FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        bottomLayoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 40.0F);
        bottomLayoutParams.rightMargin = padding;
        bottomLayoutParams.leftMargin = padding;
        bottomLayoutParams.bottomMargin = margin;

        FrameLayout.LayoutParams titleTextLayoutParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        titleTextLayoutParams.topMargin = padding;
        titleTextLayoutParams.rightMargin = padding;
        titleTextLayoutParams.leftMargin = padding;

        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);

        bottomLayout.addView(dressingLayout);
        bottomLayout.addView(outdoorLayout);
        bottomLayout.addView(uvLayout);
        bottomLayout.addView(umbrellaLayout);

        setupItem(dressingLayout, Type.Dressing);
        setupItem(outdoorLayout, Type.OutDoor);
        setupItem(uvLayout, Type.UvIndex);
        setupItem(umbrellaLayout, Type.Umbrella);

        // These calls must follow the addView calls into bottomLayout so the params are
        // LinearLayout ones.
        setItemLayoutParams((LinearLayout.LayoutParams) dressingLayout.getLayoutParams());
        setItemLayoutParams((LinearLayout.LayoutParams)outdoorLayout.getLayoutParams());
        setItemLayoutParams((LinearLayout.LayoutParams)uvLayout.getLayoutParams());
        setItemLayoutParams((LinearLayout.LayoutParams)umbrellaLayout.getLayoutParams());

        contentLayout.setOnClickListener(new TipsCardClickListener(this));
    }

    /**
     * Rates outdoor conditions: poor for a rainy or snowy code or code 5 whatever the temperature,
     * otherwise fair below 10 or above 30, else good. Example: 35 with a code that is neither
     * rainy, snowy nor 5 gives fair; exactly 30 gives good.
     */
    private void setOutDoorUi(float temperature, int weatherCode) {
        TextView valueText = (TextView) outdoorLayout.getTag();
        if (temperature < 10 || temperature > 30 || WeatherCodeUtils.isRainy(weatherCode) || WeatherCodeUtils.isSnowy(weatherCode) || weatherCode == 5) {
            if (WeatherCodeUtils.isRainy(weatherCode) || WeatherCodeUtils.isSnowy(weatherCode) || weatherCode == 5) {
                valueText.setText(R.string.tips_poor);
            } else {
                valueText.setText(R.string.tips_fair);
            }

        } else {
            valueText.setText(R.string.tips_good);
        }
    }

    /**
     * Builds one item as a vertical stack of a circular icon, a title and a value text, and stores
     * the value TextView as the layout's tag so the set...Ui methods can find it without a field.
     */
    private void setupItem(LinearLayout layout, Type type) {
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        CircleImageView iconView = new CircleImageView(getContext());
        layout.addView(iconView);

        TextView titleText = new TextView(getContext());
        layout.addView(titleText);

        TextView valueText = new TextView(getContext());
        layout.addView(valueText);

        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);

        iconView.setBorderStyle(Paint.Style.FILL);
        iconView.setBorderOverlay(false);
        iconView.setBorderWidth(DisplayUtils.dpToPx(getContext(), 1.0F));

        iconView.setImageResource(type.iconRes);

        iconView.setBorderColor(type.color);
        iconView.setShadowColor(type.color);

        // These params exist only because addView above assigned them, so the size must be set
        // after adding the icon; the icon is 40dp wide and 56dp tall.
        iconView.getLayoutParams().width = DisplayUtils.dpToPx(getContext(), 40.0F);
        iconView.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), 56.0F);

        titleText.setTextSize(14);
        valueText.setTextSize(14);
        valueText.setTextColor(0xCCFAFAFA);
        titleText.setTextColor(0xCCFAFAFA);
        titleText.setText(type.titleRes);
        layout.setTag(valueText);
    }

    /**
     * Shows every item first so a previously hidden one comes back, then hides the one that
     * currentType names.
     */
    private void updateVisibility() {

        dressingLayout.setVisibility(VISIBLE);
        outdoorLayout.setVisibility(VISIBLE);
        uvLayout.setVisibility(VISIBLE);
        umbrellaLayout.setVisibility(VISIBLE);

        switch (currentType) {
            case Dressing:
                dressingLayout.setVisibility(GONE);
                break;
            case OutDoor:
                outdoorLayout.setVisibility(GONE);
                break;
            case Umbrella:
                umbrellaLayout.setVisibility(GONE);
                break;
            case UvIndex:
                uvLayout.setVisibility(GONE);
                break;

        }
    }

    private void setDressUi(float temperature) {

        int id = getDressTipRes(temperature);

        TextView valueText = (TextView) dressingLayout.getTag();
        valueText.setText(id);

    }

    private void setDriningUi(int weatherCode) {
        int id;
        switch (weatherCode) {
            case 3:
            case 6:
            case 7:
            case 8:
            case 32:
                id = R.string.tips_good;
                break;
            case 11:
            case 12:
            case 23:
            case 24:
            case 26:
                id = R.string.tips_poor;
                break;
            default:
                id = R.string.tips_fair;
                break;
        }
        TextView valueText = (TextView) drivingLayout.getTag();
        valueText.setText(id);
    }

    /**
     * Zero width with weight 1 makes LinearLayout share the row width equally among the visible
     * items; each item fills the row's height.
     */
    private void setItemLayoutParams(LinearLayout.LayoutParams params) {
        params.width = 0;
        params.weight = 1;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Recommends an umbrella for any rainy or snowy weather code, otherwise says it is not needed.
     */
    private void setUmbrellaUi(int weatherCode) {
        TextView valueText = (TextView) umbrellaLayout.getTag();

        if (WeatherCodeUtils.isRainy(weatherCode) || WeatherCodeUtils.isSnowy(weatherCode)) {
            valueText.setText(R.string.tips_umbrella_need);
        } else {
            valueText.setText(R.string.tips_umbrella_dont_need);
        }
    }

    /**
     * currentType is reset to Umbrella first, so each bind starts with the umbrella item hidden.
     * When uvIndex has no tip, that is when it is negative such as the -1 bindData uses for a
     * missing UVIndex entry, the UV item is hidden instead and given the weakest text.
     */
    private void setUvIndexUi(int uvIndex) {
        currentType = Type.Umbrella;
        int id = getUvTipRes(uvIndex);

        if(id == -1) {
            currentType = Type.UvIndex;
            id = R.string.tips_uv_weakest;
        }

        TextView valueText = (TextView) uvLayout.getTag();
        valueText.setText(id);

    }

    /**
     * Values a bind extracts from AccuWeather; toString covers every field except accuWeather and
     * serves as the equality key in setDataInternal.
     */
    public static class TipsData {
        public int maxTemp;
        public int weatherCode;
        public int uvIndex;
        public String locationKey;
        public AccuWeather accuWeather;

        public TipsData() {
        }

        @Override
        public String toString() {
            return "TipsData{" +
                    "maxTemp=" + maxTemp +
                    ", weatherCode=" + weatherCode +
                    ", uvindex=" + uvIndex +
                    ", locationKey='" + locationKey + '\'' +
                    '}';
        }
    }

    /**
     * Returns false without changing the card when the daily list is null or empty, or the first
     * forecast, its maximum temperature, its day part or its air-and-pollen list is missing or
     * empty; otherwise binds and returns true.
     */
    public boolean bindData(AccuWeather data) {
        List<RDailyForecasts> list = data.mRAccuDailyWeather.dailyForecasts;
        if(list == null || list.isEmpty())
            return false;

        RDailyForecasts dailyForecasts = data.mRAccuDailyWeather.dailyForecasts.get(0);

        if(dailyForecasts == null || dailyForecasts.temperature == null || dailyForecasts.temperature.maximum == null)
            return false;

        int maxTemp = TemperatureFormatter.toInt(dailyForecasts.temperature.maximum);

        int weatherCode;

        if(dailyForecasts.day != null) {
            weatherCode = dailyForecasts.day.icon;
        } else {
            return false;
        }

        if (dailyForecasts.airAndPollenList == null || dailyForecasts.airAndPollenList.isEmpty()) return false;

        // Stays -1 when no entry is named exactly "UVIndex", which setUvIndexUi treats as having
        // no UV tip.
        int uvIndex = -1;
        for (RAirAndPollen airAndPollen : dailyForecasts.airAndPollenList) {
            if (TextUtils.equals("UVIndex", airAndPollen.name)) {
                uvIndex = airAndPollen.value;
                break;
            }
        }

        TipsData tipsData = new TipsData();
        tipsData.maxTemp = maxTemp;
        tipsData.uvIndex = uvIndex;
        tipsData.weatherCode = weatherCode;
        tipsData.locationKey = data.mRAccuCity.key;
        tipsData.accuWeather = data;

        this.setDataInternal(tipsData);

        return true;
    }

    public void setDataInternal(TipsData data) {
        if(data == null)
            return;

        // Data equal by toString to what is shown is skipped; since toString leaves out
        // accuWeather, the earlier AccuWeather object is then kept for the click listener.
        if(this.data != null && this.data.toString().equals(data.toString())) {
            return;
        }

        this.data = data;

        setDressUi(data.maxTemp);

        setOutDoorUi(data.maxTemp, data.weatherCode);

        setUmbrellaUi(data.weatherCode);

        // Must run before updateVisibility, because it decides currentType.
        setUvIndexUi(data.uvIndex);

        updateVisibility();
    }

    /**
     * Example: 30 gives the hot tip, 25 the comfortable tip and 9.9 the cold tip; any value not at
     * least 10, including NaN, falls to cold.
     */
    public static int getDressTipRes(float temperature) {
        int id;

        if(temperature >= 30) {
            id = R.string.tips_dress_hot;
        } else if(temperature >= 10 && temperature < 30) {
            id = R.string.tips_dress_comfortable;
        } else {
            id = R.string.tips_dress_cold;
        }
        return id;
    }

    /**
     * Returns -1 for negative input, which setUvIndexUi uses to switch the hidden item. Example: 8
     * or more gives the medium-UV tip, 5 the fair tip, 2 the weakest tip.
     */
    public static int getUvTipRes(int uvIndex) {
        int id = -1;

        if(uvIndex >= 8) {
            id = R.string.tips_uv_medium;
        } else if(uvIndex >= 3 && uvIndex < 8) {
            id = R.string.tips_fair;
        } else if(uvIndex >= 0 && uvIndex < 3) {
            id = R.string.tips_uv_weakest;
        }
        return id;
    }

}
