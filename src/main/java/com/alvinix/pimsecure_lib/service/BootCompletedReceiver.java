/*
 * On boot completion, restores background work from stored settings: it opens the device admin
 * removal screen when flagged, restarts the anti-theft lock if it was locked, starts the task
 * listener when a private password exists, reschedules the task alarm, refreshes the notification
 * and starts the SMS receiver service. It also starts a traffic thread when Wi-Fi or GPRS uid
 * lists are stored, and schedules a virus database update ten minutes out when the disclaimer was
 * accepted and auto update is on. Any other action is only logged.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.update.VirusDbUpdates;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.ui.activity.DeviceAdminRemoveActivity;

import java.util.Calendar;

public class BootCompletedReceiver extends BroadcastReceiver {
	protected PreferenceStore settings;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		AppLog.d("BootCompletedReceiver", action + " received");
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			AppLog.d("BootCompletedReceiver", "BOOT_COMPELETED");
			settings = PreferenceStore.getInstance();

			if (settings.isDeviceAdminRemove()) {
				Intent deviceAdminIntent = new Intent(context,
						DeviceAdminRemoveActivity.class);
				// NEW_TASK is required to start an activity from a receiver's non-activity
				// context.
				deviceAdminIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(deviceAdminIntent);
			}

			if (settings.isAntitheftLocked()) {
				Intent lockIntent = new Intent(context, AntiTheftService.class);
				// Only the lock action is sent with no alarm extra, so the level reads as 0: the
				// lock view returns without any sound.
				lockIntent.putExtra("action", "lock");
				context.startService(lockIntent);
			}
			// A null or empty private password skips the task listener.
			if (settings.getPrivatePassword() != null
					&& settings.getPrivatePassword().length() != 0) {
				context.startService(new Intent(context,
						TaskListenService.class));
			}

			// Cancelling first keeps a second alarm from being added alongside any existing one.
			TaskScheduleReceiver.cancelAlarm(context);
			TaskScheduleReceiver.scheduleAlarm(context);

			ComodoPimApplication.updateNotification();

			AlarmManager am = (AlarmManager) (context
					.getSystemService(Context.ALARM_SERVICE));
			PendingIntent pi = PendingIntent.getBroadcast(context, 0,
					new Intent(
							"com.alvinix.pimsecure_lib.checksimcardchanged"), 0);

			context.startService(new Intent(context, SmsReceiverService.class));

			//监控GPRS与WIFI流量
			TrafficPreferenceLookuper preferenceLookuper = TrafficPreferenceLookuper
					.getInstance(context);
			String _wifiUids = preferenceLookuper.getWifiUids();
			String _gprsUids = preferenceLookuper.getGprsUids();
			// Both lists empty means no traffic to monitor, so no thread is started.
			if (_wifiUids.length()>0 || _gprsUids.length()>0) {
				new BootTrafficThread(BootCompletedReceiver.this,
						context).start();
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean isAcceptDisclaimer = prefs.getBoolean("is_accept_disclaimer", false);
			if (isAcceptDisclaimer && PreferenceStore.getInstance().isAutoUpdate()) {
				// 10*60*1000 = 600,000 ms, so the update is set ten minutes after now, replacing
				// any earlier schedule.
				long updateTime = Calendar.getInstance().getTimeInMillis() + 10*60*1000;
        		VirusDbUpdates.cancelVirusDbUpdate(context);
        		VirusDbUpdates.scheduleVirusDbUpdateAt(ComodoPimApplication.getContext(), updateTime);
			}
			
		}
	}

}
