/*
 * Receives the search-service binding for the add-city activity and stores the proxy on it. A
 * disconnect leaves the stored proxy as it is.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import base.aidl.ISearchService;

class AddCityServiceConnection implements ServiceConnection {

    final AddCityActivity1 activity;

    AddCityServiceConnection(AddCityActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The proxy is stored, then the hot cities are loaded and shown.
        activity.searchService = ISearchService.Stub.asInterface(service);
        // Posting delays the refresh until this callback has returned and the handler's queue
        // reaches it.
        activity.handler.post(new AddCityRefreshRunnable(activity));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
