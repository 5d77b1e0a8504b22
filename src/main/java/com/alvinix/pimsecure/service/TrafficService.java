/*
 * Tracks mobile and Wi-Fi byte usage per day and per billing cycle, stores it through
 * TrafficManager and TrafficDatabase, and keeps the traffic notification and the quota alerts
 * current. onStart calls initTraffic only while no monitor thread is running. initTraffic loads
 * the saved cycle month and date key, then starts a TrafficMonitorTask thread with this service.
 * The static updateTraffic and waitInterval take the service as an argument and work on its
 * fields. updateTraffic adds counter deltas to the stored totals, rolls the day and cycle over,
 * redraws the notification, shows alert dialogs and broadcasts an update for views.
 */
package com.alvinix.pimsecure.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alvinix.lib.traffic.TrafficCounter;
import com.alvinix.lib.traffic.TrafficCycleHelper;
import com.alvinix.lib.traffic.TrafficDatabase;
import com.alvinix.lib.traffic.TrafficFormatter;
import com.alvinix.lib.traffic.TrafficManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.activity.ShowDialogActivity;

import java.util.Calendar;
import java.util.List;

public class TrafficService extends Service {
	/**
	 * True from initTraffic until onDestroy; while it is set, onStart skips initialisation, so
	 * repeated start commands start no further monitor thread.
	 */
	boolean running;
	TrafficManager trafficData;
	/**
	 * Month index (Calendar.MONTH, 0 to 11) in which the current billing cycle started, as
	 * computed by getCycleIndex; a different value seen on a new day marks a new cycle.
	 */
	int cycleIndex;
	/**
	 * Date key of the day whose traffic is being counted, in getDateKey's month-day form; while it
	 * is null the day rollover is skipped.
	 */
	String lastDate;
	NotificationManager notificationManager;
	/**
	 * Set by initTraffic so the first updateTraffic call counts as a change and draws the
	 * notification even with no new traffic.
	 */
	boolean firstRun;
	/**
	 * Read by waitInterval to decide whether a wait may end early; initTraffic sets it to true.
	 */
	boolean screenOn;
	long lastSyncTime;

	/**
	 * Counter readings at the last sample; 0 means not yet sampled, so the first update only
	 * records a baseline and adds no traffic.
	 */
	long lastMobileTick = 0L;
	long lastWifiTick = 0L;

	/**
	 * Returns null, so clients cannot bind; the service runs only through start commands.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// run when traffic update is requested or time changes
		IntentFilter filter1 = new IntentFilter("com.alvinix.pimsecure.traffic_update_notification");
		// The receivers are field initialisers, so they already exist here. timeChangeReceiver is
		// registered under two filters, and the single unregisterReceiver call in onDestroy
		// removes both registrations.
		registerReceiver(timeChangeReceiver, filter1);
		IntentFilter filter2 = new IntentFilter(Intent.ACTION_TIME_CHANGED);
		registerReceiver(timeChangeReceiver, filter2);

		// monitor screen activity
		IntentFilter filter3 = new IntentFilter(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenOnReceiver, filter3);
		IntentFilter filter4 = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, filter4);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("TrafficService", "TrafficService onStart");

		// Runs on a start command only while no monitor thread is running.
		if (!running) {
			initTraffic();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("TrafficService", "TrafficService onDestroy");

		// Cleared so that a later onStart initialises again and starts a new monitor thread.
		running = false;

		unregisterReceiver(timeChangeReceiver);
		unregisterReceiver(screenOnReceiver);
		unregisterReceiver(screenOffReceiver);
	}

	final void initTraffic() {
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		trafficData = TrafficManager.getInstance(this);

		running = true;
		firstRun = true;
		screenOn = true;

		// saved cycle index
		cycleIndex = trafficData.getCycleMonth();

		// saved last date
		lastDate = trafficData.getLastDate();

		// The thread is started only after every field above is set, so the task sees the saved
		// cycle month and date key from the start.
		new Thread(new TrafficMonitorTask(this)).start();
	}

	private BroadcastReceiver timeChangeReceiver = new TrafficUpdateReceiver(this);

	private BroadcastReceiver screenOnReceiver = new ScreenOnReceiver(this);

	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	/**
	 * Builds a month-day key with no year, e.g. 5 March gives "0305", so the same key comes back
	 * each year.
	 */
	static String getDateKey() {
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH) + 1; // MONTH is zero-based
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return String.format("%02d%02d", Integer.valueOf(month), Integer.valueOf(day));
	}

	/**
	 * Runs one sampling step; force makes the notification, alerts and broadcast run even when
	 * nothing changed. Nothing happens at all, not even baseline sampling, until the
	 * is_accept_disclaimer preference is true.
	 */
	static void updateTraffic(TrafficService service, boolean force) {
		if (PreferenceManager.getDefaultSharedPreferences(service).getBoolean("is_accept_disclaimer", false)) {
			boolean changed = false;
			// A stored key that differs from today means the day ended since the last call; the
			// previous day's mobile total is saved under its key, and an existing row for that key
			// is updated instead of duplicated.
			if (service.lastDate != null && !service.lastDate.equals(getDateKey())) {
				// a new day has begun: store the mobile traffic of the last day
				changed = true;
				try {
					String date = service.lastDate;
					long dailyMobile = service.trafficData.getDailyMobileBytes();
					TrafficDatabase database = new TrafficDatabase(service);
					database.open();
					if (database.find(date) == null) {
						database.insert(date, dailyMobile);
					} else {
						database.update(date, dailyMobile);
					}
					database.close();
				} catch (Exception e) {
					Log.e("TrafficService", e.getMessage(), e);
				}
				// The reset runs even when the database step threw, because the catch only logs.
				service.trafficData.setDailyMobileBytes(0L);
				service.trafficData.setDailyWifiBytes(0L);
				service.lastDate = getDateKey();
				service.trafficData.setLastDate(service.lastDate);
				service.sendUpdateBroadcast();
				// The cycle check sits inside the day rollover, so a new cycle is noticed only on
				// the first call of a new day.
				if (service.cycleIndex != service.getCycleIndex()) {
					// a new cycle has begun
					changed = true;
					service.trafficData.startNewCycle();
					service.cycleIndex = service.getCycleIndex();
					service.trafficData.setCycleMonth(service.cycleIndex);
					TrafficCycleHelper.getInstance(service).onCycleChanged();
					NetWorkEventReceiver.update(service);
					service.sendUpdateBroadcast();
				}
			}
			// While a baseline is still zero, the counter is read now, so the delta below covers
			// only the moment between the two reads.
			if (service.lastMobileTick == 0L) {
				service.lastMobileTick = TrafficCounter.getMobileBytes();
			}
			if (service.lastWifiTick == 0L) {
				service.lastWifiTick = TrafficCounter.getWifiBytes();
			}

			// add mobile traffic
			long mobileCurrentTick = TrafficCounter.getMobileBytes();
			// A positive delta is added to both the daily and the monthly totals and moves the
			// baseline; a negative one, from a counter that went backwards, only moves the
			// baseline; zero changes nothing.
			long mobileTickDelta = mobileCurrentTick - service.lastMobileTick;
			if (mobileTickDelta > 0L) {
				changed = true;
				service.lastMobileTick = mobileCurrentTick;
				long dailyMobile = service.trafficData.getDailyMobileBytes();
				service.trafficData.setDailyMobileBytes(dailyMobile + mobileTickDelta);
				long monthlyMobile = service.trafficData.getMonthlyMobileBytes();
				service.trafficData.setMonthlyMobileBytes(monthlyMobile + mobileTickDelta);
			} else if (mobileTickDelta < 0L) {
				service.lastMobileTick = mobileCurrentTick;
			}

			// add wifi traffic
			long wifiCurrentTick = TrafficCounter.getWifiBytes();
			long wifiTickDelta = wifiCurrentTick - service.lastWifiTick;
			// Wi-Fi gains count only above 128 bytes. A smaller gain stays pending until later
			// traffic adds to it; a drop just moves the baseline.
			if (wifiTickDelta > 128L) {
				changed = true;
				service.lastWifiTick = wifiCurrentTick;
				long dailyWifi = service.trafficData.getDailyWifiBytes();
				service.trafficData.setDailyWifiBytes(dailyWifi + wifiTickDelta);
				long monthlyWifi = service.trafficData.getMonthlyWifiBytes();
				service.trafficData.setMonthlyWifiBytes(monthlyWifi + wifiTickDelta);
			} else if (wifiTickDelta < 0L) {
				service.lastWifiTick = wifiCurrentTick;
			}

			if (service.firstRun) {
				changed = true;
				service.firstRun = false;
			}

			// Display and alert work needs a change or force plus an enabled monitor; the
			// notification also needs its own setting and both preferences, which default to true.
			if ((changed || force) && service.trafficData.isMonitorEnabled()) {
				if (service.trafficData.isNotificationEnabled()) {
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext());
					boolean serviceEnabled = preferences.getBoolean("security_service", true);
					boolean iconEnabled = preferences.getBoolean("notificationbar_icon", true);
					if (serviceEnabled && iconEnabled) {
						String mobileText = TrafficFormatter.format(service.trafficData.getDailyMobileBytes(), false);
						String wifiText = TrafficFormatter.format(service.trafficData.getDailyWifiBytes(), false);
						Log.i("TrafficService",
								String.format("gprs=%s[%d],wifi=%s[%d]", mobileText, Long.valueOf(TrafficCounter.getMobileBytes()), wifiText,
								Long.valueOf(TrafficCounter.getWifiBytes())));
						long monthlyMobile = service.trafficData.getMonthlyMobileBytes();
						// The quota is stored in megabytes: 500 gives 524,288,000 bytes. Zero
						// means no quota and selects the not-set text; a negative remainder shows
						// the overrun as a positive amount.
						long monthlyQuota = service.trafficData.getMonthlyQuota() * 1024L * 1024L;
						String text;
						if (monthlyQuota == 0L) {
							text = service.getString(R.string.traffic_notif_notset_quota, mobileText);
						} else {
							long remaining = monthlyQuota - monthlyMobile;
							text = remaining < 0L
									? service.getString(R.string.traffic_notif_overflow, mobileText,
									TrafficFormatter.format(Math.abs(remaining), false))
									: service.getString(R.string.traffic_notif_remaining, mobileText,
									TrafficFormatter.format(remaining, false));
						}
						Notification notification = ComodoPimApplication.getTrafficNotification();
						if (notification != null) {
							// Used share as a whole percent clamped to 0..100, e.g. 450 MB of a
							// 500 MB quota gives 90; with no quota it is 0.
							int percent = (int) ((monthlyQuota == 0L ? 0.0 : (double) monthlyMobile / monthlyQuota) * 100.0);
							if (percent > 100) {
								percent = 100;
							}
							if (percent < 0) {
								percent = 0;
							}
							// the notification layout depends on the used share of the quota
							boolean layoutChanged = false;
							// Bands: below 80 needs green, 80 to 94 yellow, 95 and above red; e.g.
							// 90 needs the yellow layout, so a green one counts as changed.
							if (percent >= 80 && percent < 95) {
								if (ComodoPimApplication.getTrafficLayoutId() != R.layout.layout_traffic_notification_yellow) {
									layoutChanged = true;
								}
							} else if (percent >= 95) {
								if (ComodoPimApplication.getTrafficLayoutId() != R.layout.layout_traffic_notification_red) {
									layoutChanged = true;
								}
							} else if (ComodoPimApplication.getTrafficLayoutId() != R.layout.layout_traffic_notification_green) {
								layoutChanged = true;
							}
							// A band change rebuilds the notification through
							// TrafficNotificationHelper; otherwise the existing one is updated in
							// place and posted again under the id R.string.security_service.
							if (layoutChanged) {
								TrafficNotificationHelper.cancel();
								TrafficNotificationHelper.show();
							} else {
								if (percent >= 0) {
									notification.contentView.setProgressBar(R.id.progressbar, 100, percent, false);
								}
								notification.contentView.setTextViewText(R.id.progress_text, text);
								service.notificationManager.notify(R.string.security_service, notification);
							}
						}
					}
				}

				// daily quota alert, once a day
				long dailyQuota = service.trafficData.getDailyQuota() * 1024 * 1024;
				// Example: a daily quota of 20 gives 20,971,520 bytes. The stored alert day of
				// month limits the dialog to one per day while usage stays over the quota.
				if (dailyQuota != 0L && service.trafficData.getDailyMobileBytes() > dailyQuota) {
					int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
					if (service.trafficData.getDailyAlertDay() != day) {
						Intent intent = new Intent(service, ShowDialogActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("function", "TrafficDailyQuota");
						service.startActivity(intent);
						service.trafficData.setDailyAlertDay(day);
					}
				}

				// monthly quota alert
				long quota = service.trafficData.getMonthlyQuota() * 1024L * 1024L;
				int alertPercent = service.trafficData.getAlertPercent();
				// The threshold is alertPercent of the quota: 500 MB at 80 percent gives
				// 419,430,400 bytes. The dialog is skipped when the stored alert cycle equals the
				// current one, and otherwise shown at most once per day of the year.
				if (quota != 0L && service.trafficData.getMonthlyMobileBytes() > (long) (quota * (alertPercent / 100.0F))) {
					Calendar calendar = Calendar.getInstance();
					int cycle = service.getCycleIndex();
					if (service.trafficData.getAlertCycle() != cycle) {
						int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
						if (service.trafficData.getMonthlyAlertDay() != dayOfYear) {
							Intent intent = new Intent(service, ShowDialogActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("function", "TrafficMonthQuota");
							service.startActivity(intent);
							service.trafficData.setMonthlyAlertDay(dayOfYear);
						}
					}
				}
				service.sendUpdateBroadcast();
			}
		}
	}

	/**
	 * Tells listening views to read the totals again; sent after a day rollover, after a cycle
	 * change and after each update that passes the display check.
	 */
	final void sendUpdateBroadcast() {
		Intent broadcast = new Intent("com.alvinix.pimsecure.traffic_updateview");
		this.sendBroadcast(broadcast);
	}

	/**
	 * Returns the month index in which the current billing cycle started. The start day is capped
	 * at the month's length, so day 31 becomes 28 in a 28-day February: on 27 February the date is
	 * before it and January (0) is returned, while on 28 February February (1) is returned.
	 */
	final int getCycleIndex() {
		int cycleDay = 0;
		Calendar calendar = Calendar.getInstance();
		
		cycleDay = calendar.get(Calendar.MONTH);
		int cycleDate= trafficData.getCycleStartDay();
		int maxDate = calendar.getActualMaximum(Calendar.DATE);
		int refCycleDate;
		if(cycleDate <= maxDate)
		{
			refCycleDate = cycleDate;
		}
		else
		{
			refCycleDate = maxDate;
		}
		if(calendar.get(Calendar.DATE)<refCycleDate)
		{
			calendar.add(Calendar.MONTH, -1);
			cycleDay = calendar.get(Calendar.MONTH);
		}
		return cycleDay;
	}

	/**
	 * Matches running services by fully qualified class name, so the literal has to equal this
	 * class's name for the check to find it.
	 */
	public static boolean isServiceRunning(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
			if ("com.alvinix.pimsecure.service.TrafficService"
					.equals(serviceInfo.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sleeps in one-second steps, so a wait rounds up to whole seconds: 1500 ms sleeps twice. With
	 * the screen off it runs the full time. An exception during sleep is logged and ends the wait.
	 */
	static void waitInterval(TrafficService service, long millis) {
		long elapsed = 0L;
		while (millis > 0L) {
			try {
				Thread.sleep(1000L);
				millis -= 1000L;
				elapsed += 1000L;
				// while the screen is on, stop waiting after three seconds
				if (!service.screenOn || elapsed < 3000L) {
					continue;
				}
			} catch (Exception e) {
				Log.e("TrafficService", e.getMessage(), e);
			}
			break;
		}
	}
}
