/*
 * Runs the add-city flow on three asynchronous sources: the bound search service answers through
 * SearchCityCallback, the weather manager reports through update, and the handler carries UI steps
 * and delayed messages. A search queues message 7 ten seconds ahead, and a picked city queues
 * message 8 fifteen seconds ahead. addingCity is set only while a picked city loads, so manager
 * reports at other times are ignored. onDestroy clears pending messages, stops observing the
 * manager and unbinds the service.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import base.aidl.ISearchCallback;
import base.aidl.ISearchService;
import base.aidl.RAccuCity;
import base.aidl.RAccuSearchParams;
import base.aidl.RAccuTopCityParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import mobi.rennovik.weather.widget.galaxy.accu.AccuMessage;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.accu.LanguageCode;
import mobi.rennovik.weather.widget.galaxy.service.CoreService;
import mobi.rennovik.weather.widget.galaxy.utils.ToastHelper;

/**
 * Searches cities by name through the bound service and lists the top cities. A picked city is
 * loaded by the weather manager; once it is added the main screen opens (extra skip_to_main) or
 * this screen just closes.
 */
public class AddCityActivity1 extends Activity implements Observer, View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Static, so top cities stay for the life of the process and are shared by every instance of
     * this screen. It is a raw list holding RAccuCity objects.
     */
    static List HOT_CITIES = new ArrayList();

    boolean hotCityBlocked;
    View hotCityLayout;
    View loadingView;
    boolean searchInProgress;
    boolean weatherInProgress;
    ISearchService searchService;
    EditText searchEditText;
    /**
     * Codes sent from this class: 0 carries a message string, 1 a query, 3 a success flag, and 9 a
     * failed service call. Codes 7 and 8 are queued with delays.
     */
    Handler handler = new AddCityHandler(this);

    private View searchButton;
    private View deleteButton;
    private ListView hotCityList;
    private ListView resultList;
    /**
     * Holds the cities in the same order as the names shown in resultList, so a click position
     * indexes straight into it.
     */
    private List results = new ArrayList();
    private RAccuCity addingCity;
    private boolean skipToMain;
    private ServiceConnection connection = new AddCityServiceConnection(this);
    private ISearchCallback callback = new SearchCityCallback(this);
    private AccuWeatherManager weatherManager = AccuWeatherManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_city_layout);
        // When the extra is absent it defaults to false, and the screen just closes after a city
        // is added.
        skipToMain = getIntent().getBooleanExtra("skip_to_main", false);

        searchEditText = (EditText) findViewById(R.id.search_edit);
        searchButton = findViewById(R.id.search);
        deleteButton = findViewById(R.id.delete);
        loadingView = findViewById(R.id.loading);
        hotCityLayout = findViewById(R.id.hot_city_layout);
        hotCityList = (ListView) findViewById(R.id.hot_city_list);
        resultList = (ListView) findViewById(R.id.result_list);
        searchButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.locate).setOnClickListener(this);
        hotCityList.setOnItemClickListener(this);
        resultList.setOnItemClickListener(this);

        weatherManager.addObserver(this);
        Intent intent = new Intent(this, CoreService.class);
        intent.setAction(AppEnv.WEATHER_DATA_ACTION);
        // searchService is not assigned in this class. Until it is, the call in startQuery throws
        // a NullPointerException, which is answered as message 9, and loadHotCities does nothing.
        bindService(intent, connection, BIND_AUTO_CREATE);
        searchEditText.postDelayed(new AddCityKeyboardRunnable(this), 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed messages and posted steps, so none of them run against the
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        weatherManager.deleteObserver(this);
        unbindService(connection);
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            String query = searchEditText.getText().toString().trim();
            // The check happens after trim, so a query of only spaces counts as empty and no
            // request is made.
            if (query.isEmpty()) {
                handler.obtainMessage(0, getString(R.string.add_city_empty_query)).sendToTarget();
            } else {
                handler.obtainMessage(1, query).sendToTarget();
            }
        } else if (v == deleteButton) {
            searchEditText.setText("");
            deleteButton.setVisibility(View.GONE);
        } else {
            Navigator.openLocating(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes results or HOT_CITIES directly, so each list view must show its
        // list's cities in the same order. showCities keeps that order.
        RAccuCity city = (RAccuCity) (parent == hotCityList ? HOT_CITIES : results).get(position);
        if (weatherManager.containsCity(city)) {
            finishAdding(true);
            return;
        }
        weatherInProgress = false;
        addingCity = city;
        loadingView.setVisibility(View.VISIBLE);
        searchButton.setEnabled(false);
        deleteButton.setVisibility(View.GONE);
        // Queued 15 s ahead. A manager report that arrives after finishAdding is ignored, because
        // addingCity is null by then.
        handler.sendEmptyMessageDelayed(8, 15000);
        weatherManager.requestWeather(city);
    }

    /**
     * Action 5 is the manager's report of an added city, 54 of a failed one; 4 means a located
     * city became the first city, so adding by hand is over.
     */
    @Override
    public void update(Observable observable, Object data) {
        AccuMessage msg = (AccuMessage) data;
        if (msg.action == 4) {
            finish();
        } else if (addingCity != null && (msg.action == 5 || msg.action == 54)) {
            // Passed to the handler as message 3: true for action 5 and false for 54. Observable
            // notifies on whatever thread calls notifyObservers, so this may not be the UI thread.
            handler.obtainMessage(3, msg.action == 5).sendToTarget();
        }
    }

    void startQuery(String query) {
        searchInProgress = false;
        searchButton.setEnabled(false);
        deleteButton.setVisibility(View.GONE);
        RAccuSearchParams params = new RAccuSearchParams();
        params.query = query;
        params.languageCode = LanguageCode.getLanguageCode();
        // Queued before the call, so a service that never answers still ends the search. It is
        // removed again if the call throws, so only message 9 is sent then.
        handler.sendEmptyMessageDelayed(7, 10000);
        try {
            searchService.searchCity(params, callback);
        } catch (RemoteException | RuntimeException e) {
            handler.removeMessages(7);
            handler.sendEmptyMessage(9);
        }
    }

    void enableSearchButton() {
        searchButton.setEnabled(true);
    }

    void showDeleteButton() {
        deleteButton.setVisibility(searchEditText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * code 0 is the service's answer; -1 the search timed out, -2 the service could not be asked.
     */
    void handleSearchResult(int code, List cities) {
        loadingView.setVisibility(View.GONE);
        // Cleared first, so a failed search empties the old results instead of leaving them
        // clickable.
        results.clear();
        if (code == 0 && cities != null) {
            results.addAll(cities);
        }
        showCities(resultList, results);
        if (results.isEmpty()) {
            // The lib answers an empty result with error code 6.
            ToastHelper.getInstance().show(code == 0 || code == 6 ? R.string.add_city_no_result : R.string.add_city_search_fail);
        }
    }

    void finishAdding(boolean success) {
        loadingView.setVisibility(View.GONE);
        // Cleared before the success check, so manager reports arriving after this point, success
        // or failure, are ignored by update.
        addingCity = null;
        if (!success) {
            ToastHelper.getInstance().show(R.string.add_city_fail);
            return;
        }
        if (skipToMain) {
            Navigator.openMain(this);
        }
        finish();
    }

    /**
     * Asks the service for the top cities once per process; SearchCityCallback keeps them in
     * HOT_CITIES.
     */
    void loadHotCities() {
        // HOT_CITIES stays empty if a request fails, for example, so the next call asks again.
        if (HOT_CITIES.isEmpty() && searchService != null) {
            RAccuTopCityParams params = new RAccuTopCityParams();
            params.group = 50;
            params.languageCode = LanguageCode.getLanguageCode();
            try {
                searchService.requestTopCities(params, callback);
            } catch (RemoteException e) {
            }
        }
    }

    void showHotCities(List cities) {
        showCities(hotCityList, cities);
    }

    /**
     * Every element must be an RAccuCity; its localizedName becomes the row text.
     */
    private void showCities(ListView listView, List cities) {
        List<String> names = new ArrayList<>();
        for (Object city : cities) {
            names.add(((RAccuCity) city).localizedName);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
