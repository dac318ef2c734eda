/*
 * A screen that lists weather tips in a RecyclerView. onCreate reads the location key, UV index
 * and maximum temperature from the intent, shows a progress view and binds CoreService.
 * requestTips asks the bound ISearchService for one day of indices; when the service is null or
 * the call fails, it switches to the empty view, whose tap goes to RetryClickListener. showTips
 * rebuilds tipsList: a dressing tip first, then a UV tip when available, then one tip per valid
 * index with a known id, then a footer. Finally it notifies the adapter.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.aidl.ISearchCallback;
import base.aidl.ISearchService;
import base.aidl.RAccuIndices;
import base.aidl.RAccuIndicesParams;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.accu.AccuWeather;
import mobi.rennovik.weather.widget.galaxy.accu.LanguageCode;
import mobi.rennovik.weather.widget.galaxy.cards.tips.TipsWeatherCardView;
import mobi.rennovik.weather.widget.galaxy.service.CoreService;
import mobi.rennovik.weather.widget.galaxy.view.CircleImageView;
import mobi.rennovik.weather.widget.galaxy.widget.MainLinearLayoutManager;

public class TipsActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key under which a parcelable AccuWeather may be passed.
     */
    private static final String EXTRAS_KEY_WEATHER_DATA = "etras_weather_data";

    private RecyclerView recyclerView;
    LayoutInflater inflater;
    private AccuWeather weatherData;
    private RecyclerView.Adapter tipsAdapter;
    private boolean needSetBackToMain;

    View progressView;
    View emptyView;

    /**
     * Rows for the adapter. showTips clears and refills it on every call, so repeated results do
     * not pile up.
     */
    List<TipsData> tipsList = new ArrayList<>();
    private TextView titleView;
    private ServiceConnection serviceConnection;
    /**
     * Package-visible and set outside this class. requestTips shows the empty view while it is
     * null.
     */
    ISearchService weatherService;
    private ISearchCallback tipsCallback = new TipsWeatherCallback(this);
    private String locationKey;
    /**
     * Defaults to -1 when the extra is absent. Any negative value means no UV tip is shown.
     */
    int uvIndex;
    /**
     * Defaults to Integer.MIN_VALUE when the extra is absent, and is still passed to
     * getDressTipRes.
     */
    private int maxTemp;
    /**
     * Eight equal radii of 2dp, computed in onCreate. At a density of 3.0 each radius is 6px.
     */
    float[] cornerRadii;

    /**
     * Each element is cast to RAccuIndices and null elements are skipped. Switches from progress
     * or empty state to the list before rebuilding it.
     */
    void showTips(List indiceList) {
        emptyView.setVisibility(View.GONE);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);

        tipsList.clear();
        String dressingTitle = getResources().getString(R.string.weather_card_view_dressing);
        String dressingDecsFormat = getResources().getString(R.string.tips_dress_desc);
        String dressingTip = getResources().getString(TipsWeatherCardView.getDressTipRes(maxTemp));
        // The dressing tip is always added first. Its value is maxTemp and its text fills the
        // format with the level text chosen from that temperature.
        TipsData dressTips = new TipsData(dressingTitle, String.format(dressingDecsFormat, dressingTip), maxTemp, TipsType.Dressing);
        tipsList.add(dressTips);

        // A UV tip needs both a non-negative index and a known level. getUvTipRes returning -1
        // drops it.
        if (uvIndex >= 0) {
            String uvIndexTitle = getResources().getString(R.string.weather_card_view_uv_index);
            String uvIndexDescFormat = getResources().getString(R.string.tips_uv_index_desc);
            int tipRes = TipsWeatherCardView.getUvTipRes(uvIndex);
            if (tipRes != -1) {
                String uvLevel = getResources().getString(tipRes);
                TipsData uvIndexTip = new TipsData(uvIndexTitle, String.format(uvIndexDescFormat, uvLevel), uvIndex, TipsType.UvIndex);
                // uvStatus is set only on the UV row, as the level text in upper case.
                uvIndexTip.uvStatus = uvLevel.toUpperCase();
                tipsList.add(uvIndexTip);
            }
        }

        for (Object indiceObj : indiceList) {
            RAccuIndices indice = (RAccuIndices) indiceObj;
            if (indice == null) {
                continue;
            }

            TipsType type = null;
            // Only ids 25, 34, 12, 29 and 40 map to a type, and only when isValide() holds. Any
            // other id, or an invalid entry, leaves type null and the entry is skipped.
            switch (indice.id) {
                case 25: {
                    if (indice.isValide()) {
                        type = TipsType.CommonCold;
                    }
                    break;
                }
                case 34: {
                    if (indice.isValide()) {
                        type = TipsType.SoilMoistureForecast;
                    }
                    break;
                }
                case 12: {
                    if (indice.isValide()) {
                        type = TipsType.StargazingForecast;
                    }
                    break;
                }
                case 29: {
                    if (indice.isValide()) {
                        type = TipsType.OutDoor;
                    }
                    break;
                }
                case 40: {
                    if (indice.isValide()) {
                        type = TipsType.Driving;
                    }
                    break;
                }
            }
            if (type != null) {
                tipsList.add(new TipsData(indice.name, indice.text, indice.categoryValue, type));
            }
        }
        // The dressing tip is always added above, so the footer, with empty texts and value -1,
        // always ends the list.
        if (tipsList.size() > 0) {
            tipsList.add(new TipsData("", "", -1f, TipsType.Footer));
        }
        tipsAdapter.notifyDataSetChanged();
    }

    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            // Reads getIntent() rather than the parameter. The only caller passes getIntent(), so
            // both are the same intent.
            this.needSetBackToMain = this.getIntent().getBooleanExtra("need_set_back_to_main", false);
            this.weatherData = intent.getParcelableExtra(EXTRAS_KEY_WEATHER_DATA);
        }
    }

    private void bindCoreService() {
        Intent coreServiceIntent = new Intent(this, CoreService.class);
        coreServiceIntent.setAction(AppEnv.WEATHER_DATA_ACTION);
        serviceConnection = new TipsServiceConnection(this);
        // BIND_AUTO_CREATE starts CoreService if needed. The connection is kept so onDestroy can
        // unbind it.
        bindService(coreServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Requests one day of detailed indices for locationKey in the current language, with request
     * code 2 and the Volley cache allowed. Results arrive through tipsCallback, and a
     * RemoteException falls back to the empty view.
     */
    final void requestTips() {
        if (weatherService == null) {
            showEmpty();
        } else {
            RAccuIndicesParams indicesParams = new RAccuIndicesParams();
            indicesParams.dayCount = 1;
            indicesParams.locationKey = this.locationKey;
            indicesParams.detail = true;
            indicesParams.mbUseVolleyCache = true;
            indicesParams.requestCode = 2;
            indicesParams.languageCode = LanguageCode.getLanguageCode();
            try {
                weatherService.requestIndices(indicesParams, tipsCallback);
            } catch (RemoteException e) {
                showEmpty();
            }
        }
    }

    final void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        // The null check lets this run even if the progress view is absent.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final float density = getResources().getDisplayMetrics().density;
        float radius = density * 2;
        // The intent extras, views and adapter are all set up before bindCoreService, so callbacks
        // from the connection find them ready.
        cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        inflater = LayoutInflater.from(this);
        setContentView(R.layout.tips_layout);

        readIntentExtras(getIntent());

        progressView = findViewById(R.id.progress);
        progressView.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new MainLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tipsAdapter = new TipsAdapter(this);
        recyclerView.setAdapter(tipsAdapter);

        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(new RetryClickListener(this));

        locationKey = getIntent().getStringExtra("locationKey");
        uvIndex = getIntent().getIntExtra("uv_index", -1);
        maxTemp = getIntent().getIntExtra("max_temp", Integer.MIN_VALUE);

        bindCoreService();

        findViewById(R.id.back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.weather_card_view_tips);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the connection created in bindCoreService, which onCreate always runs.
        unbindService(serviceConnection);
    }

    /**
     * Each tip type pairs an int color with an icon resource. Footer uses the same literal for
     * both and has no mipmap.
     */
    public enum TipsType {
        Driving(-14575885, R.mipmap.weather_card_driving_icon),
        Dressing(-554102, R.mipmap.weather_card_dress_icon),
        OutDoor(-1137408, R.mipmap.weather_card_outdoor_icon),
        UvIndex(-5006088, R.mipmap.weather_card_uv_icon),
        CommonCold(-31633, R.mipmap.weather_card_cold_icon),
        SoilMoistureForecast(-7352266, R.mipmap.weather_card_soil_icon),
        StargazingForecast(-9675872, R.mipmap.tips_stargazing),
        Footer(0xFFFFFFFF, 0xFFFFFFFF);

        int color;
        int iconResId;

        TipsType(int color, int iconResId) {
            this.color = color;
            this.iconResId = iconResId;
        }
    }

    /**
     * One row of the tip list. value holds maxTemp, the UV index or the index's categoryValue,
     * depending on type.
     */
    static class TipsData {
        TipsType type;
        String name;
        String desc;
        float value;
        String uvStatus;

        public TipsData(String name, String desc, float value, TipsType type) {
            this.name = name;
            this.desc = desc;
            this.value = value;
            this.type = type;
        }

        @Override
        public String toString() {
            return "TipsData{" +
                    "tipsType=" + type +
                    ", tipsName='" + name + '\'' +
                    ", tipsDesc='" + desc + '\'' +
                    ", tipsValue=" + value +
                    ", uvIndexStatus='" + uvStatus + '\'' +
                    '}';
        }
    }

    /**
     * Looks up a row's name, status, description and icon views once, when the holder is created.
     */
    static class TipsViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView statusView;
        TextView descView;
        CircleImageView iconView;

        public TipsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tips_name);
            statusView = (TextView) itemView.findViewById(R.id.tips_status);
            descView = (TextView) itemView.findViewById(R.id.tips_desc);
            iconView = (CircleImageView) itemView.findViewById(R.id.tips_icon);
        }
    }
}
