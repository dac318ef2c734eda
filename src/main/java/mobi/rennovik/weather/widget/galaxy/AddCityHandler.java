/*
 * Drives the add-city screen from queued messages: toasts, starting a city query, delivering
 * search and weather results, and two timeouts. A result and its timeout race on this handler, and
 * whichever is handled first wins. A result removes its pending timeout, and a timeout sets the
 * activity flag that makes a late result be dropped.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.utils.NetworkUtils;
import mobi.rennovik.weather.widget.galaxy.utils.ToastHelper;

class AddCityHandler extends Handler {
    final AddCityActivity1 activity;

    AddCityHandler(AddCityActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        Log.d("AddCityActivity1", "handleMessage: " + msg.what);
        switch (msg.what) {
            case 0: {
                ToastHelper.getInstance().show((String) msg.obj);
                break;
            }
            // The hot-city list is hidden only the first time. With no network the query is never
            // started and the spinner is hidden again.
            case 1: {
                if (!activity.hotCityBlocked) {
                    activity.hotCityBlocked = true;
                    activity.hotCityLayout.setVisibility(View.GONE);
                }
                activity.loadingView.setVisibility(View.VISIBLE);

                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    activity.loadingView.setVisibility(View.GONE);
                    ToastHelper.getInstance().show(R.string.internet_data_fail);
                }else {
                    activity.startQuery((String) msg.obj);
                }
                break;
            }
            case 2: {
                // Skipped once timeout message 7 has set searchInProgress. Otherwise the
                // still-pending timeout is removed before the result is shown.
                if (!activity.searchInProgress) {
                    removeMessages(7);
                    activity.enableSearchButton();
                    activity.showDeleteButton();
                    activity.handleSearchResult(msg.arg1, (List) msg.obj);
                }
                break;
            }
            case 3: {
                if (!activity.weatherInProgress) {
                    removeMessages(8);
                    activity.enableSearchButton();
                    activity.showDeleteButton();
                    activity.finishAdding((boolean) msg.obj);
                }
                break;
            }
            case 7: {
                // search timeout
                activity.searchInProgress = true;
                activity.enableSearchButton();
                activity.showDeleteButton();
                activity.handleSearchResult(-1, null);
                break;
            }
            // Weather timeout: like case 7, it sets the flag that case 3 checks and reports the
            // add as failed.
            case 8: {
                activity.weatherInProgress = true;
                activity.enableSearchButton();
                activity.showDeleteButton();
                activity.finishAdding(false);
                break;
            }
            case 9: {
                activity.handleSearchResult(-2, null);
                break;
            }
        }
    }
}
