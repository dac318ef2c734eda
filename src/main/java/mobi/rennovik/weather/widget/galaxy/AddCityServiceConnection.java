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
        // Only the proxy is stored. Unlike TipsServiceConnection, nothing is requested when the
        // service connects.
        activity.searchService = ISearchService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
