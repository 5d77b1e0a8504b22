/*
 * Tracks device network usage in a started service that is driven by two repeating alarms routed
 * back to onStartCommand. One is a traffic check every 10 minutes; the other is an 11-minute
 * keep-alive that rebuilds tracking once checks stop arriving. Each check takes non-mobile bytes
 * as TrafficStats totals minus mobile totals, adds their growth to the wifi day and month counters
 * in prefs, rolls the day and billing month over and raises quota dialogs. Per-app usage is read
 * from /proc/uid_stat and written to TrafficDataStore: saveUidTraffic stores baselines and
 * accumulateTraffic credits deltas to mobile or wifi, and the two share static snapshot maps.
 * startTracking sets running, the period keys, alarms and receivers before checks count, and
 * stopTracking undoes them and flushes per-app usage for open networks.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.alvinix.pim.traffic.TrafficDataStore;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.traffic.TrafficRecord;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.ui.activity.ShowDialogActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class TrafficService extends Service {

	private long lastSnapshot = 0;
	/**
	 * Non-mobile byte total seen at the previous check; each check's delta is measured against it.
	 */
	private long lastTotalBytes = 0;

	/**
	 * True between startTracking and stopTracking; timed checks are ignored while it is false.
	 */
	private boolean running;
	/**
	 * Set by startTracking so the first check after a start refreshes views and quota alerts even
	 * if nothing changed.
	 */
	private boolean started;
	TrafficPreferenceLookuper prefs;
	/**
	 * Day being counted, as two-digit month and day, e.g. March 5 is "0305"; stored in prefs so it
	 * survives restarts.
	 */
	private String dueDayKey;
	/**
	 * Billing month being counted, 0-based as returned by currentDueMonth.
	 */
	int dueMonthKey;
	private NotificationManager notificationManager;
	/**
	 * One receiver instance is registered for three actions in startTracking and is unregistered
	 * once in stopTracking.
	 */
	private BroadcastReceiver updateReceiver = new TimeChangeReceiver(this);
	private BroadcastReceiver screenOnReceiver = new TrafficTimeoutReceiver(this);
	private BroadcastReceiver screenOffReceiver = new TrafficIdleReceiver(this);
	private BroadcastReceiver monthResetReceiver = new TrafficUpdateReceiver(this);
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

	/**
	 * The action reaches onStartCommand, which starts tracking.
	 */
	public static void start(Context context) {
		Intent i = new Intent(context, TrafficService.class);
		i.setAction("com.alvinix.traffic.start");
		context.startService(i);
	}

	/**
	 * stopService ends the service, so tracking is stopped by onDestroy rather than by the stop
	 * branch in onStartCommand.
	 */
	public static void stop(Context context) {
		Intent i = new Intent(context, TrafficService.class);
		i.setAction("com.alvinix.traffic.stop");
		context.stopService(i);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		prefs = TrafficPreferenceLookuper.getInstance(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the command is handled; both return
		// paths release it.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
		wl.acquire();

		super.onStartCommand(intent, flags, startId);

		// A null intent (as on a sticky restart) or one without an action does nothing and returns
		// START_STICKY.
		if (intent == null || intent.getAction() == null) {
			AppLog.AppLogger.debug("TrafficService", "Service started with intent=" + intent);
			wl.release();
			return START_STICKY;
		}

		AppLog.AppLogger.debug("TrafficService", "Service started with intent=" + intent);

		String action = intent.getAction();

		// Handles a stop action delivered through startService; stopTracking runs before stopSelf
		// so receivers and alarms are removed first.
		if (action.equals("com.alvinix.traffic.stop")) {
			stopTracking();
			stopSelf();
		}
		else if (action.equals("com.alvinix.traffic.start")) {
			startTracking();
		}
		else if (action.equals("com.alvinix.traffic.check_traffic")) {
			// The check alarm is cancelled in stopTracking, but this test also drops any delivery
			// already in flight.
			if (running) {
				updateTraffic(false);
			}
		}
		else if (action.equals("com.alvinix.traffic.keep_alive")) {
			if (prefs.getIsRun()) {
				// restart tracking if no traffic check has run for a full keep-alive period
				long interval = 11 * 60 * 1000;
				// Checks fire every 10 minutes, so a gap of over 11 minutes since lastCheckTime
				// means they stopped, and tracking is rebuilt. lastCheckTime starts at 0, so a
				// keep-alive before any check always restarts.
				if (Math.abs(new java.util.Date().getTime() - lastCheckTime) > interval) {
					stopTracking();
					startTracking();
				}
			}
		}

		wl.release();

		return START_STICKY;
	}

	/**
	 * Synchronized with stopTracking, so a keep-alive restart cannot interleave with another start
	 * or stop.
	 */
	private synchronized void startTracking() {
		AppLog.AppLogger.debug("TrafficService", "Starting service...");

		running = true;
		started = true;

		dueMonthKey = prefs.getDueMonthLog();
		dueDayKey = prefs.getDueDayLog();

		// An empty day key is taken to mean nothing was stored, so the current
		// period is written.
		if (dueDayKey.length() == 0) {
			dueDayKey = currentDueDayKey();
			dueMonthKey = currentDueMonth();
			prefs.setDueDayLog(dueDayKey);
			prefs.setDueMonthLog(dueMonthKey);
		}

		// Cancelling before scheduling leaves exactly one repeating check and one keep-alive even
		// after repeated starts.
		cancelTrafficCheck();
		scheduleTrafficCheck();

		cancelKeepAlive();
		scheduleKeepAlive();

		// The update receiver gets this custom action plus time and date changes; the others get
		// screen on and off, the due-month action and connectivity changes.
		IntentFilter if1 = new IntentFilter("com.alvinix.pimsecure_lib.traffic_update_notification");
		registerReceiver(updateReceiver, if1);

		IntentFilter if2 = new IntentFilter(Intent.ACTION_TIME_CHANGED);
		registerReceiver(updateReceiver, if2);

		IntentFilter if3 = new IntentFilter(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenOnReceiver, if3);

		IntentFilter if4 = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, if4);

		IntentFilter if5 = new IntentFilter("com.alvinix.pimsecure_lib.traffic_update_due_month");
		registerReceiver(monthResetReceiver, if5);

		IntentFilter if6 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, if6);

		IntentFilter if7 = new IntentFilter(Intent.ACTION_DATE_CHANGED);
		registerReceiver(updateReceiver, if7);
	}

	/**
	 * Cancels both alarms before unregistering, so no check runs against a half-stopped service.
	 */
	private synchronized void stopTracking() {
		running = false;

		cancelTrafficCheck();

		cancelKeepAlive();

		try {
			unregisterReceiver(updateReceiver);
			unregisterReceiver(screenOnReceiver);
			unregisterReceiver(screenOffReceiver);
			unregisterReceiver(monthResetReceiver);
			unregisterReceiver(connectivityReceiver);
		}
		catch (Exception e) {
			// ignored
		}

		// Flags 0 and 1 match TRAFFIC_GPRS and TRAFFIC_WIFI: usage since the last snapshot is
		// credited to each network marked open, and the flag is then cleared.
		if (prefs.getGprsIsOpen()) {
			accumulateTraffic(getApplicationContext(), 0);
			prefs.setGprsIsOpen(false);
		}

		if (prefs.getWifiIsOpen()) {
			accumulateTraffic(getApplicationContext(), 1);
			prefs.setWifiIsOpen(false);
		}
	}

	/**
	 * Time of the last check that got past the disclaimer test in updateTraffic; read by the
	 * keep-alive branch.
	 */
	long lastCheckTime;

	final void scheduleKeepAlive() {

		AppLog.AppLogger.debug("TrafficService", "startKeepAlive repeat ping.");
		Intent intent = new Intent();
		intent.setClass(this, TrafficService.class);
		intent.setAction("com.alvinix.traffic.keep_alive");
		// Same request code as the check alarm, but a different action makes the PendingIntents
		// distinct, so each can be cancelled alone.
		PendingIntent pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// First fires one interval from now, then every 11 minutes, one minute longer than the
		// check interval.
		long interval = 11 * 60 * 1000;
		long start = System.currentTimeMillis() + interval;

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start, interval, pending);
	}

	final void cancelKeepAlive() {
		Intent intent = new Intent();
		intent.setClass(this, TrafficService.class);
		intent.setAction("com.alvinix.traffic.keep_alive");
		PendingIntent pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pending);
	}

	final void scheduleTrafficCheck() {

		AppLog.AppLogger.debug("TrafficService", "startCheckTraffic repeat ping.");
		Intent intent = new Intent();
		intent.setClass(this, TrafficService.class);
		intent.setAction("com.alvinix.traffic.check_traffic");
		PendingIntent pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// First check fires at once, then every 10 minutes.
		long interval = 10 * 60 * 1000;
		long start = System.currentTimeMillis();

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start, interval, pending);
	}

	/**
	 * Rebuilds an equal PendingIntent so AlarmManager.cancel finds the alarm set in
	 * scheduleTrafficCheck.
	 */
	final void cancelTrafficCheck() {
		Intent intent = new Intent();
		intent.setClass(this, TrafficService.class);
		intent.setAction("com.alvinix.traffic.check_traffic");
		PendingIntent pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pending);
	}

	/**
	 * MONTH is 0-based, hence the +1; e.g. March 5 gives "0305".
	 */
	private static String currentDueDayKey() {
		Calendar nowTime = Calendar.getInstance();
		int month = nowTime.get(Calendar.MONTH) + 1;
		int day = nowTime.get(Calendar.DAY_OF_MONTH);
		return String.format("%02d%02d", month, day);
	}

	/**
	 * bForce makes the refresh, quota and broadcast step run even when nothing changed; counting
	 * and rollover run either way.
	 */
	private void updateTraffic(boolean bForce) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Until the disclaimer is accepted nothing is counted and lastCheckTime is not updated, so
		// every keep-alive restarts tracking.
		if (!prefs.getBoolean("is_accept_disclaimer", false)) {
			return;
		}

		boolean bChanged = false;

		// Day rollover: the finished day's mobile usage is saved under the old key before the keys
		// and counters move to today.
		if (!currentDueDayKey().equals(dueDayKey)) {

			bChanged = true;

			// store the finished day's mobile usage
			try {
				// dueDayKey still holds the finished day here; it is replaced only after the
				// record is written.
				String date = dueDayKey;
				long bytes = this.prefs.getGprsDayUsed();
				TrafficDataStore dataStore = TrafficDataStore.getInstance(this);
				if (dataStore.getRecord(date) == null) {
					dataStore.insertRecord(date, bytes);
				}
				else {
					dataStore.updateRecord(date, bytes);
				}
			}
			catch (Exception e) {
				AppLog.AppLogger.error("TrafficService", e.getMessage(), e);
			}

			this.prefs.setGprsDayUsed(0);
			this.prefs.setWifiDayUsed(0);

			dueDayKey = currentDueDayKey();
			this.prefs.setDueDayLog(dueDayKey);
			// Resets the per-app wifi figures, then saveUidTraffic stores current counters as new
			// baselines so the next day starts from zero.
			resetTraffic(this, 1);
			saveUidTraffic(this);
			sendUpdateBroadcast();

			// The month test sits inside the day test, so a billing month changes only on a check
			// that also sees a new day.
			if (dueMonthKey != currentDueMonth()) {

				this.prefs.clearData();

				dueMonthKey = currentDueMonth();
				this.prefs.setDueMonthLog(dueMonthKey);

				resetTraffic(this, 0);
				saveUidTraffic(this);
				sendUpdateBroadcast();
			}
		}

		long rx;
		long tx;
		long t2;
		long t1;

		// TrafficStats returns UNSUPPORTED (-1) where counters are missing, so each value is read
		// as 0 then.
		rx = TrafficStats.getTotalRxBytes();
		if (rx == UNSUPPORTED) {
			rx = 0;
		}

		tx = TrafficStats.getTotalTxBytes();
		if (tx == UNSUPPORTED) {
			tx = 0;
		}

		t1 = rx + tx;

		rx = TrafficStats.getMobileRxBytes();
		if (rx == UNSUPPORTED) {
			rx = 0;
		}

		tx = TrafficStats.getMobileTxBytes();
		if (tx == UNSUPPORTED) {
			tx = 0;
		}

		// total minus mobile traffic is counted as wifi traffic
		t2 = rx + tx;
		t1 -= t2;

		// Example: total 5,000,000 and mobile 3,000,000 give t1 = 2,000,000; with lastTotalBytes
		// at 1,999,000, t is 1,000.
		long t = t1 - lastTotalBytes;

		// A delta above 120 bytes is added to wifi day and month usage and becomes the new
		// baseline; smaller or negative deltas only move the baseline and are not counted.
		if (t > 120L) {
			bChanged = true;
			lastTotalBytes = t1;

			t2 = this.prefs.getWifiDayUsed();
			t2 += t;
			this.prefs.setWifiDayUsed(t2);

			t2 = this.prefs.getWifiMonthUsed();
			t2 += t;
			this.prefs.setWifiMonthUsed(t2);
		}
		else if (t < 0 || t < 120L) {
			lastTotalBytes = t1;
		}

		// The first check after startTracking always counts as a change.
		if (started) {
			bChanged = true;
			started = false;
		}

		if (bChanged || bForce) {

			if (this.prefs.getIsRun()) {
				ComodoPimApplication.refreshAll();

				// Quota is kept in megabytes: 50 gives 52,428,800 bytes; 0 turns the daily alert
				// off.
				long limit = this.prefs.getDailyQuota() * 1024L * 1024L;
				if (limit != 0) {
					if (this.prefs.getGprsDayUsed() > limit) {
						Calendar now = Calendar.getInstance();
						int today = now.get(Calendar.DAY_OF_MONTH);
						// The day of month is logged, so the daily dialog shows once per day.
						if (this.prefs.getGprsDailyQuotaLog() != today) {
							Intent i = new Intent(this, ShowDialogActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("function", "TrafficDailyQuota");
							startActivity(i);
							this.prefs.setGprsDailyQuotaLog(today);
						}
					}
				}

				// Monthly alert fires at a percentage of the quota: 100 MB at 50% is 104,857,600 ×
				// 0.5 = 52,428,800 bytes. percent / 100F is float division, so 80 gives 0.8 rather
				// than 0.
				limit = this.prefs.getGprsMonthQuota() * 1024L * 1024L;
				int percent = this.prefs.getGprsMonthQuotaReminder();

				if (limit != 0) {
					if (this.prefs.getGprsMonthUsed() > (long) (limit * (percent / 100F))) {

						Calendar now = Calendar.getInstance();
						final int today = now.get(Calendar.DAY_OF_YEAR);
						final int month = currentDueMonth();

						// The month dialog is skipped for a billing month logged as not to remind,
						// and otherwise shows at most once per day of year.
						if (this.prefs.getGprsMonthNotRemindLog() != month) {
							if (this.prefs.getGprsMonthQuotaLog() != today) {

								Intent i = new Intent(this, ShowDialogActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("function", "TrafficMonthQuota");
								startActivity(i);
								this.prefs.setGprsMonthQuotaLog(today);
							}
						}
					}
				}

				sendUpdateBroadcast();
			}
		}
		// Set on every pass beyond the disclaimer test, changed or not, so the keep-alive sees
		// checks are arriving.
		lastCheckTime = (new java.util.Date()).getTime();
	}

	/**
	 * A forced check: counts and rolls over as a timed check does, and always refreshes the views
	 * and the quota alerts.
	 */
	static void refreshTrafficState(TrafficService service) {
		service.updateTraffic(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.AppLogger.info("TrafficService", "TrafficService onDestroy");
		stopTracking();
	}

	/**
	 * Returns the 0-based billing month, which starts on the due day from prefs.
	 */
	final int currentDueMonth() {

		Calendar nowTime = Calendar.getInstance();
		int month = nowTime.get(Calendar.MONTH);
		int dueDay = prefs.getDueDay();

		// Clamps the due day to the month's length, e.g. a due day of 31 in a 28-day February
		// becomes 28.
		int maxDueDay = nowTime.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (dueDay > maxDueDay) {
			dueDay = maxDueDay;
		}

		// before the due day the current billing month is the previous month
		if (nowTime.get(Calendar.DAY_OF_MONTH) < dueDay) {
			// E.g. on February 10 with due day 15 the result is January (0); Calendar.add carries
			// over year boundaries.
			nowTime.add(Calendar.MONTH, -1);
			month = nowTime.get(Calendar.MONTH);
		}
		return month;
	}

	/**
	 * Asks any registered views to reload the figures.
	 */
	private void sendUpdateBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.alvinix.pimsecure_lib.traffic_updateview");
		sendBroadcast(intent);
	}

	// ////////////////////////////////////////////////////////////////////////
	// Static methods

	public static boolean isServiceRunning(Context context) {
		// Matches running services by fully qualified class name.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.alvinix.pimsecure_lib.service.TrafficService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Value TrafficStats returns when a counter is unavailable.
	 */
	private static final long UNSUPPORTED = -1;

	/**
	 * Network type codes for accumulateTraffic and resetTraffic; stopTracking passes them as 0 and
	 * 1.
	 */
	public static final int TRAFFIC_GPRS = 0;
	public static final int TRAFFIC_WIFI = 1;

	/**
	 * Per-uid byte counters read from /proc/uid_stat, shared by saveUidTraffic and
	 * accumulateTraffic; cleared only after a successful transaction.
	 */
	private static Map<Integer, Long> uidRxSnapshot = new HashMap<Integer, Long>();
	private static Map<Integer, Long> uidTxSnapshot = new HashMap<Integer, Long>();

	/**
	 * Stores every installed package's current counters as its rxBytes and txBytes baseline;
	 * mobile and wifi counters are not touched.
	 */
	public static void saveUidTraffic(Context context) {
		
		// Each entry name is read as a uid; a uid whose files cannot be read is logged and left
		// out of the snapshot.
		File uidFileDir = new File( "/proc/uid_stat/" );  
		String[] uids = uidFileDir.list();
		
		List<String> childs = new ArrayList<String>();
		if( uids != null )  
		{  
			int i = 0;
		    for( i = 0; i < uids.length; i ++ )  
		    {  
		        int uid = Integer.parseInt( uids[ i ] );  
		        if( uid >= 0 )  
		        {  
		            File uidActualFileReceived = new File( "/proc/uid_stat/" + uid + "/tcp_rcv" );  
		            File uidActualFileSent = new File( "/proc/uid_stat/" + uid + "/tcp_snd" );  
		            
		            try  
		            {  
		                String textReceived;
		                String textSent;
		                try (BufferedReader brReceived = new BufferedReader( new FileReader( uidActualFileReceived ) );
		                        BufferedReader brSent = new BufferedReader( new FileReader( uidActualFileSent ) ))
		                {
		                    textReceived = brReceived.readLine();
		                    textSent = brSent.readLine();
		                }
		                
		                // Only the first line of each file is parsed as the byte count.
		                uidRxSnapshot.put( uid, Long.parseLong( textReceived ) );
		                uidTxSnapshot.put( uid, Long.parseLong( textSent ) );
		            }   
		            catch( FileNotFoundException e )  
		            {  
		                e.printStackTrace();  
		            }   
		            catch( IOException e )  
		            {  
		                e.printStackTrace();  
		            } 
		        }  
		    }  
		}
		
		long startTime = System.currentTimeMillis();
		TrafficDataStore dataStore = TrafficDataStore.getInstance(context);
		final SQLiteDatabase db = dataStore.getDatabase();
		
		db.beginTransaction();
		try {
			PackageManager pm = context.getPackageManager();
			// Packages sharing a uid each get the same counters.
			for (ApplicationInfo ai : pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
				String name = pm.getApplicationLabel(ai).toString();
				String packageName = ai.packageName;
				int uid = ai.uid;
				Long curRx;
				Long curTx;
				// Uids missing from the snapshot fall back to TrafficStats, which may return -1
				// when unsupported.
				if( uidRxSnapshot.containsKey( uid ) ) {
					curRx = uidRxSnapshot.get( uid );
					curTx = uidTxSnapshot.get( uid );
				}
				else {
					curRx = TrafficStats.getUidRxBytes(uid );
					curTx = TrafficStats.getUidTxBytes(uid );
				}

				// Inserts a record for a package not yet stored, otherwise overwrites name, uid
				// and baselines.
				TrafficRecord originalData = dataStore.getAppTraffic(packageName);
				if (originalData == null) {
					TrafficRecord trafficData = new TrafficRecord();
					trafficData.appName = name;
					trafficData.uid = uid;
					trafficData.rxBytes = curRx;
					trafficData.txBytes = curTx;
					
					dataStore.insertAppTraffic( packageName, trafficData );
				}
				else {
					originalData.appName = name;
					originalData.uid = uid;
					originalData.rxBytes = curRx;
					originalData.txBytes = curTx;

					dataStore.updateAppTraffic( packageName, originalData);
				}
			}
			
			// Runs only if the whole loop succeeded; on an exception endTransaction rolls back and
			// the snapshots stay filled.
			db.setTransactionSuccessful();
			uidRxSnapshot.clear();
			uidTxSnapshot.clear();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			db.endTransaction();
		}
		
		TrafficDataStore.closeDatabase( db );
		AppLog.AppLogger.debug("StopWatch", "Start--" + (System.currentTimeMillis() - startTime));
	}

	/**
	 * Credits each package's growth since its stored baseline to the network given by wifi, then
	 * moves the baseline forward.
	 */
	public static void accumulateTraffic(Context context, int wifi) {
		
		File uidFileDir = new File( "/proc/uid_stat/" );
		String[] uids = uidFileDir.list();
		
		List<String> childs = new ArrayList<String>();
		if( uids != null )  
		{  
			int i = 0;
		    for( i = 0; i < uids.length; i ++ )  
		    {  
		        int uid = Integer.parseInt( uids[ i ] );  
		        if( uid >= 0 )  
		        {  
		            File uidActualFileReceived = new File( "/proc/uid_stat/" + uid + "/tcp_rcv" );  
		            File uidActualFileSent = new File( "/proc/uid_stat/" + uid + "/tcp_snd" );  
		              
		            try  
		            {  
		                String textReceived;
		                String textSent;
		                try (BufferedReader brReceived = new BufferedReader( new FileReader( uidActualFileReceived ) );
		                        BufferedReader brSent = new BufferedReader( new FileReader( uidActualFileSent ) ))
		                {
		                    textReceived = brReceived.readLine();
		                    textSent = brSent.readLine();
		                }
		                
		                uidRxSnapshot.put( uid, Long.parseLong( textReceived ) );
		                uidTxSnapshot.put( uid, Long.parseLong( textSent ) );
		            }   
		            catch( FileNotFoundException e )  
		            {  
		                e.printStackTrace();  
		            }   
		            catch( IOException e )  
		            {  
		                e.printStackTrace();  
		            } 
		        }  
		    }  
		}
		
		long startTime = System.currentTimeMillis();
		
		TrafficDataStore dataStore = TrafficDataStore.getInstance(context);
		final SQLiteDatabase db = dataStore.getDatabase();
		
		db.beginTransaction();
		try {
			PackageManager pm = context.getPackageManager();
			for (ApplicationInfo ai : pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES )) {
				String name = pm.getApplicationLabel(ai).toString();
				String packageName = ai.packageName;

				int uid = ai.uid;
				// New packages get zero baselines and no usage; existing ones are credited below.
				TrafficRecord originalData = dataStore.getAppTraffic(packageName);
				if (originalData == null) {
					TrafficRecord trafficData = new TrafficRecord();
					trafficData.appName = name;
					trafficData.uid = uid;
					trafficData.rxBytes = 0L;
					trafficData.txBytes = 0L;
					
					dataStore.insertAppTraffic( packageName, trafficData );
				}
				else {
					originalData.appName = name;
					
					long t;
					long curRx;
					long curTx;
					
					// Example: stored rxBytes 10,000 and current 10,500 give t = 500; with wifi =
					// 1, wifiRx and wifiRxTotal each grow by 500. Without a snapshot entry t is 0
					// and the baseline stays.
					if( uidRxSnapshot.containsKey( uid ) ) {
						curRx = uidRxSnapshot.get( uid );
						t = curRx - originalData.rxBytes;
						
						originalData.rxBytes = uidRxSnapshot.get( uid );
					}
					else {
						curRx = 0;
						t = 0;
					}
					
					// add the received delta to the counters of the given network type
					if (t > 64L) {
						// Deltas of 64 bytes or less, and negative ones, are dropped, though the
						// baseline has already moved.
						if (wifi == TRAFFIC_GPRS) {
							originalData.gprsRx += t;
							originalData.gprsRxTotal += t;
						}
						else if (wifi == TRAFFIC_WIFI) {
							originalData.wifiRx += t;
							originalData.wifiRxTotal += t;
						}
					}
					
					// Sent bytes follow the same steps as received bytes.
					if( uidTxSnapshot.containsKey( uid ) ) {
						curTx = uidTxSnapshot.get( uid );
						t = curTx - originalData.txBytes;
						
						originalData.txBytes = uidTxSnapshot.get( uid );
					}
					else {
						curTx = 0;
						t = 0;
					}
					
					if (t > 64L) {
						if (wifi == TRAFFIC_GPRS) {
							originalData.gprsTx += t;
							originalData.gprsTxTotal += t;
						}
						else if (wifi == TRAFFIC_WIFI) {
							originalData.wifiTx += t;
							originalData.wifiTxTotal += t;
						}
					}
					
					dataStore.updateAppTraffic( packageName, originalData );
				}
			}
			
			// Committed only after every package is processed, so the per-app store is updated all
			// together or not at all.
			db.setTransactionSuccessful();
			uidRxSnapshot.clear();
			uidTxSnapshot.clear();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			db.endTransaction();
		}
		
		TrafficDataStore.closeDatabase(db);
		
		AppLog.AppLogger.debug( "StopWatch", "End--" + (System.currentTimeMillis() - startTime) );
	}

	/**
	 * Passes the network type (TRAFFIC_GPRS or TRAFFIC_WIFI) to the store's reset; updateTraffic
	 * uses 1 at a day rollover and 0 at a month rollover.
	 */
	public static void resetTraffic(Context context, int wifi) {

		TrafficDataStore dataStore = TrafficDataStore.getInstance(context);
		dataStore.resetTraffic(wifi);
	}
}
