/*
 * Background service that, on its first start command, registers receivers for screen, time,
 * power, connectivity, package and system-dialog broadcasts. On each start it redraws the weather
 * notification, and for the core action it also asks the weather loader to refresh. It hands out
 * the weather data binder only to bind intents that carry the weather data action. As the
 * notification helper's listener, it enters the foreground with the first posted notification and
 * leaves it when that notification is cancelled. The static running flag, shared by onStartCommand
 * and onDestroy, records whether the receivers are registered.
 */
package mobi.rennovik.weather.widget.galaxy.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import base.aidl.WeatherServiceManager;
import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.WeatherLoader;
import mobi.rennovik.weather.widget.galaxy.adv.MyService;
import mobi.rennovik.weather.widget.galaxy.notify.WeatherNotification;

public class CoreService extends Service implements WeatherNotification.NotificationListener {

	/**
	 * Static, so it outlives any one instance. It becomes true on the first onStartCommand and
	 * false in onDestroy, and it keeps the receivers from being registered twice.
	 */
	public static boolean running = false;
	private ServiceHandler handler;

	/**
	 * True from the first onNotify until onCancelled, so startForeground runs only once per
	 * foreground period.
	 */
	private boolean foreground;

	WeatherNotification notifier = null;

	NotificationManager notificationManager;

	// Receiver for screen and time broadcasts
	private BroadcastReceiver timeReceiver = new TimeReceiver(this);

	// Receiver for device state broadcasts
	private BroadcastReceiver stateReceiver = new StateReceiver(this);

	/**
	 * Filled in the constructor, so it is complete before registerStateReceiver first uses it.
	 */
	private IntentFilter stateFilter = new IntentFilter();

	/**
	 * Makes registerStateReceiver a no-op when called again. unregisterStateReceiver clears it.
	 */
	private boolean stateReceiverRegistered;

	private WeatherServiceManager binder;

	public CoreService() {
		// init intent filter for the state receiver
		stateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		stateFilter.addAction(Intent.ACTION_SCREEN_ON);
		stateFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		stateFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		stateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		stateFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		stateFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		stateFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	private void registerStateReceiver() {
		if (!stateReceiverRegistered) {
			registerReceiver(stateReceiver, stateFilter);
			stateReceiverRegistered = true;
		}
	}

	/**
	 * Sends the core action: onStartCommand answers it with a weather refresh plus a notification
	 * redraw.
	 */
	public static void start(Context context) {
		Intent intent = new Intent("mobi.rennovik.weather.widget.galaxy.ACTION_CORE_SERVICE");
		intent.setClass(context, CoreService.class);
		context.startService(intent);
	}

	/**
	 * The flag is cleared before unregistering. Callers must only call this while the receiver is
	 * registered, and onDestroy ensures that through running.
	 */
	private void unregisterStateReceiver() {
		stateReceiverRegistered = false;
		unregisterReceiver(stateReceiver);
	}

	/**
	 * Uses a separate action, so onStartCommand redraws the notification but skips the weather
	 * refresh.
	 */
	public static void updateNotification(Context context) {
		Intent intent = new Intent("mobi.rennovik.weather.widget.galaxy.ACTION_UPDATE_NOTIFICATION");
		intent.setClass(context, CoreService.class);
		context.startService(intent);
	}

	/**
	 * The notification shows the current city, so a new choice redraws it.
	 */
	public static void notifyCurrentCityChanged(Context context) {
		updateNotification(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null for a null intent or any other action, which refuses the bind.
		if (intent != null) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)
					&& AppEnv.WEATHER_DATA_ACTION.equals(action)) {
				return binder.getBinder();
			}
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// init service handler
		handler = new ServiceHandler(Looper.getMainLooper());
		// The binder and notifier are created here, so they exist before any onBind or
		// onStartCommand uses them.
		binder = new WeatherServiceManager(this);
		notifier = new WeatherNotification(this, this);
	}

	final void startAdv(Context context) {
		MyService.start(context);
	}

	final void refresh(final Context context) {
		WeatherLoader.getInstance().refreshIfNeeded();
	}

	private final class ServiceHandler extends Handler {

		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A service that was only bound never registered the receivers.
		if (running) {
			unregisterReceiver(timeReceiver);
			unregisterStateReceiver();
		}
		running = false;
		if (notifier != null) {
			notifier.cancel();
			notifier.unregister();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the first start after creation, or after onDestroy, registers the time and state
		// receivers.
		if (!running) {
			running = true;

			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_DATE_CHANGED);
			registerReceiver(timeReceiver, filter);
			registerStateReceiver();
		}

		// With a null intent, neither the weather nor the notification is refreshed.
		if (intent != null) {
			String action = intent.getAction();
			if ("mobi.rennovik.weather.widget.galaxy.ACTION_CORE_SERVICE".equals(action)) {
				WeatherLoader.getInstance().refreshIfNeeded();
			}
			// Runs for every non-null intent, whatever its action.
			notifier.refresh();
		}
		// If the process is killed, the system does not recreate the service until another start
		// call.
		return START_NOT_STICKY;
	}

	@Override
	public void onCancelled(int id) {
		if (notificationManager != null) {
			notificationManager.cancel(id);
			// The flag is cleared before stopForeground, and any exception is swallowed, so a
			// later onNotify can enter the foreground again.
			if (foreground) {
				try {
					foreground = false;
					stopForeground(true);
				} catch (Exception ex) {
				}
			}
		}
	}

	@Override
	public void onNotify(int id, Notification notification) {
		// Only the first notification calls startForeground. Each later call still reposts under
		// the same id through the manager, which updates the shown content.
		if (!foreground) {
			startForeground(id, notification);
			foreground = true;
		}

		if (notificationManager != null) {
			notificationManager.notify(id, notification);
		}
	}
}
