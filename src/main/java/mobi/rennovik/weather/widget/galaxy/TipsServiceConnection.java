/*
 * Connects the tips activity to the search service. Once bound, the binder is wrapped as an
 * ISearchService proxy on the activity and the tips request is sent at once. A disconnect does
 * nothing.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import base.aidl.ISearchService;

class TipsServiceConnection implements ServiceConnection {
    final TipsActivity tipsActivity;

    TipsServiceConnection(TipsActivity tipsActivity) {
        this.tipsActivity = tipsActivity;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        tipsActivity.weatherService = ISearchService.Stub.asInterface(binder);
        tipsActivity.requestTips();
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
    }
}
