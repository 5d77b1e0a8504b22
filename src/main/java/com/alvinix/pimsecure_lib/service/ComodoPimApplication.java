/*
 * Application entry point that holds process-wide static state read by services and receivers: the
 * application context, SIM flags, SDK version, disclaimer readiness and the privacyFilter monitor
 * with its operationAllowed answer. onCreate stores the context first, then resets a preference,
 * detects the SIM, registers call log and SMS observers and starts the services that SIM state and
 * settings call for. updateNotification builds the status bar notification from preferences,
 * blocked-item counts and mobile data usage, and posts it from a background thread.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.CmssuInstaller;
import com.alvinix.pim.privacyadvisor.ListItem;
import com.alvinix.pim.privacyadvisor.PermissionInfo;
import com.alvinix.pim.privatespace.CallLogObserver;
import com.alvinix.pim.privatespace.SmsContentObserver;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.LayoutIds;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.ui.activity.SplashActivity;

public class ComodoPimApplication extends Application {
	/**
	 * Null until onCreate runs; getContext hands it to receivers and services that have no context
	 * of their own.
	 */
	private static Context appContext;

	private static Notification notification;
	
	/**
	 * hasSim is false only when the SIM state is unknown; simReady is true only when the state is
	 * known and not absent, and stays false otherwise.
	 */
	public static boolean hasSim = false;
	public static boolean simReady = false;
	
	public static Context getContext() {
		return appContext;
	}

	public static boolean debugMode = false;
	
	public static int sdkVersion;
	
	public static boolean statusFlag = false;
	
	public static boolean startupFlag = false;
	
	public static AppBean appBean;
	
	public static PermissionInfo privacyAdvisor;

	public static boolean disclaimerAccepted = false;
	
	public static ListItem privacyFilter = new ListItem();
	// The runtime prompt's answer: set by PrivacyAdvisorService before it notifies privacyFilter,
	// read by PrivacyAdvisorConnProvider after its wait.
	public static boolean operationAllowed = false;

	public static boolean sessionFlag = false;

	@Override
	public void onCreate() {
		// Assigned before super.onCreate and everything below, so getContext already works for
		// code run during startup.
		appContext = this.getApplicationContext();
		super.onCreate();
		
		debugMode = getResources().getBoolean(R.bool.debug_mode);
		
		sdkVersion = Build.VERSION.SDK_INT;

		startupFlag = false;
		Context context = getApplicationContext();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// notification_filter_value is overwritten with 1 on every process start.
		editor.putInt("notification_filter_value", 1);
		editor.commit();
		
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN) {
			hasSim = true;
			if(tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
				simReady = true;
			} else {
				simReady = false;
			}
		} else {
			hasSim = false;
		}
		
		// Observers are registered only when hasSim is true. Any failure is logged and startup
		// continues.
		try {
			if (hasSim) {
				CallLogObserver calllogObserver = new CallLogObserver(
						new Handler(), this);
				getContentResolver().registerContentObserver(
						CallLog.CONTENT_URI, true,
						calllogObserver);
				
				SmsContentObserver smsObserver = new SmsContentObserver(
						new Handler(), this);
				getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
		                true, smsObserver);
			}
				
		} catch (Exception e) {
			AppLog.e("ComodoPimApplication", "Failed to register call log or SMS observer", e);
		}
		
		// The SMS receiver service starts only when a SIM state is known; the boot receiver starts
		// it regardless.
		if(hasSim) {
			Intent smsIntent = new Intent(appContext, SmsReceiverService.class);
			appContext.startService(smsIntent);
		}

		Context ctx = appContext;
		// Same start as BatteryService.onDestroy, so the battery service runs after each process
		// start while send-position is on.
		if (PreferenceStore.getInstance().isAntitheftSendPosition()) {
			Intent batteryIntent = new Intent(
					"com.alvinix.action.ACTION_BATTERY_SERVICE");
			batteryIntent.setPackage(ctx.getPackageName()); // Android 5+ starts services by explicit intents only
			ctx.startService(batteryIntent);
		}
		
		try {
			SharedPreferences dafaultPrefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			if (dafaultPrefs.getBoolean("is_accept_disclaimer", false)) {
				// Ends true when CmssuInstaller already reports ready or ensureInstalled succeeds;
				// it stays false when the disclaimer is unset or either call throws.
				disclaimerAccepted = CmssuInstaller.isPnmrReady();
				if (!disclaimerAccepted) {
					disclaimerAccepted = new CmssuInstaller(
							getApplicationContext()).ensureInstalled();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	public static WindowManager.LayoutParams notificationLayoutParams = new WindowManager.LayoutParams();
	
	/**
	 * Does nothing when the security_service preference is false. Otherwise it fills a custom
	 * RemoteViews layout, chooses the tap target, and posts only when the icon preference is on or
	 * blocked counts exist.
	 */
	public static void updateNotification() {
		Context ctx = appContext;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		boolean notificationRun = prefs.getBoolean("security_service", true);
		boolean showIcon = prefs.getBoolean("notificationbar_icon", true);
		
		TrafficPreferenceLookuper config = TrafficPreferenceLookuper.getInstance(ctx);
		boolean autoShow = config.getIsRun();
		boolean statusBarIcon = config.getIsShow();
		
		if(notificationRun) {
			CharSequence tickerText = ctx.getString(R.string.notification_default_text);
			CharSequence contentText = ctx.getString(R.string.notification_content_text);
	
			Notification notification = new Notification(R.drawable.notification_icon, null,
					System.currentTimeMillis());
	
			RemoteViews views = new RemoteViews(ctx.getPackageName(),
					R.layout.notification_bar);
			views.setImageViewResource(R.id.notification_icon, R.drawable.notification_icon);
			
			// Becomes true only when blocked-item display is on and at least one SMS or call was
			// counted; it swaps the status text for counts and makes a tap open FilterActivity.
			boolean shown = false;
			if (prefs.getBoolean("setting_show_block", true)) {
				FilterDao filterDao = null;
				int smsCount = 0;
				int callCount = 0;
				// If the DAO throws, both counts stay 0 and the status text is shown instead.
				try {
					filterDao = new FilterDao(ctx);
					filterDao.open();
					smsCount = filterDao.countSmsBlock(false);
					callCount = filterDao.countCallBlock(false);
					filterDao.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (smsCount > 0 || callCount > 0) {
					views.setViewVisibility(R.id.block_count_layout, View.VISIBLE);
					views.setViewVisibility(R.id.notification_status, View.GONE);
					views.setTextViewText(R.id.blocked_sms_count, "" + smsCount);
					views.setTextViewText(R.id.blocked_call_count, "" + callCount);
					shown = true;
				}
			}
			
			if (!shown) {
				views.setViewVisibility(R.id.block_count_layout, View.GONE);
				views.setViewVisibility(R.id.notification_status, View.VISIBLE);
				// With traffic display running and its icon shown, the status line uses the
				// content text; otherwise the ticker text.
				if (autoShow && statusBarIcon) {
					views.setTextViewText(R.id.notification_status, contentText);
				} else {
					views.setTextViewText(R.id.notification_status, tickerText);
				}
			}
			
			if (autoShow && statusBarIcon) {
				TrafficPreferenceLookuper preferenceLookuper = TrafficPreferenceLookuper
						.getInstance(ctx);
				long monthUsed = preferenceLookuper
						.getGprsMonthUsed();
				long monthBasic = preferenceLookuper
						.getGprsMonthQuota();
				// The quota is scaled by 1024 twice to be compared with monthUsed; a quota of 100
				// becomes 104,857,600.
				monthBasic *= 1024L;
				monthBasic *= 1024L;
				// A zero quota gives ratio 0 rather than dividing by zero; e.g. 83,886,080 used of
				// 104,857,600 gives 0.8 and progress 80.
				double e = monthBasic == 0 ? 0 : (double) monthUsed
						/ monthBasic;
				int progress = (int) (e * 100);
				// Progress is clamped to 0..100 before it reaches the progress bar.
				if (progress > 100) {
					progress = 100;
				}
				if (progress < 0) {
					progress = 0;
				}
				long dayCount = preferenceLookuper
						.getGprsDayUsed();
				String str = TrafficUtils.formatTraffic(dayCount, false);
				String text = "";
				if (monthBasic == 0) {
					text = ctx.getString(R.string.traffic_today_used,
							str);
				} else {
					// Remaining allowance; a negative value means the quota is exceeded, shown as
					// its absolute size with the over-quota text.
					long yuliu = monthBasic - monthUsed;
					if (yuliu < 0) {
						yuliu = Math.abs(yuliu);
						String str2 = TrafficUtils.formatTraffic(yuliu,
								false);
						text = ctx.getString(R.string.traffic_today_over_quota,
								str, str2);
					} else {
						String str2 = TrafficUtils.formatTraffic(yuliu,
								false);
						text = ctx.getString(R.string.traffic_today_remaining,
								str, str2);
					}
				}
				views.setViewVisibility(R.id.traffic_summary, View.GONE);
				// Below 80 uses the normal bar, 80 to 94 the warning bar, 95 and up the danger
				// bar; the example progress of 80 lands in warning.
				if (progress >= 80 && progress < 95) {
					views.setProgressBar(R.id.traffic_progress_warning, 100, progress,
							false);
					views.setTextViewText(R.id.traffic_text_warning, text);
					views.setViewVisibility(R.id.traffic_layout_warning,
							View.VISIBLE);
				} else if (progress >= 95) {
					views.setProgressBar(R.id.traffic_progress_danger, 100, progress,
							false);
					views.setTextViewText(R.id.traffic_text_danger, text);
					views.setViewVisibility(R.id.traffic_layout_danger,
							View.VISIBLE);
				} else {
					views.setProgressBar(R.id.traffic_progress_normal, 100, progress,
							false);
					views.setTextViewText(R.id.traffic_text_normal, text);
					views.setViewVisibility(R.id.traffic_layout_normal,
							View.VISIBLE);
				}
			} else {
				views.setViewVisibility(R.id.traffic_summary, View.VISIBLE);
				views.setTextViewText(R.id.traffic_summary, contentText);
			}
			
			Intent intent = new Intent(Intent.ACTION_MAIN);
			if(showIcon) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
			}

			
			// Blocked counts lead the tap to FilterActivity, otherwise to SplashActivity.
			intent.setClass(ctx, shown ? FilterActivity.class : SplashActivity.class);
			// The current time cast to int serves as the request code, so each call uses a
			// different code in practice.
			PendingIntent pi = PendingIntent.getActivity(ctx, (int) System.currentTimeMillis(), intent, 0); 
	
			// showIcon makes the notification ongoing; otherwise it is cancelled when tapped and
			// asks for the notification light.
			if (showIcon || shown) {
				notification.contentView = views;
				notification.contentIntent = pi;
				if(showIcon)
					notification.flags = Notification.FLAG_ONGOING_EVENT;
				else
					notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
				
				ComodoPimApplication.notification = notification;

				// The built notification is posted through NotificationPostTask on a new thread,
				// not on the caller's thread.
				NotificationPostTask runnable = new NotificationPostTask(ctx, notification);
				Thread thread = new Thread(runnable);
				thread.start();

			}
			
		}
	}
	
	/**
	 * Runs NotificationCancelTask on a new thread each call.
	 */
	public static void startMonitorThread() {
		Runnable runnable = new NotificationCancelTask();
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Starts the monitor thread, then rebuilds the notification on the calling thread.
	 */
	public static void refreshAll() {
		startMonitorThread();
		updateNotification();
	}


}
