/*
 * Sends at most one "active" analytics event per calendar day, driven by a repeating alarm that
 * fires every hour. scheduleActiveCount registers the alarm aimed at this receiver, and
 * cancelActiveCount builds an equal PendingIntent so that AlarmManager matches and removes it.
 * onReceive compares today's date with the last date stored in the default shared preferences.
 * Only when they differ does it start the tracker, send the event with the device's Android ID and
 * store the new date. Because the alarm fires hourly, a day missed while the phone was off is
 * caught by the next firing.
 */
package com.alvinix.pimsecure.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.apps.analytics.easytracking.m;

import java.util.Calendar;

public class ActiveCountReceiver extends BroadcastReceiver {
	/**
	 * register the hourly alarm for the daily active count report
	 */
	public static final void scheduleActiveCount(Context context) {
		Calendar firstTime = Calendar.getInstance();
		// The first firing comes 30 seconds after scheduling, not at a fixed time of day.
		firstTime.add(Calendar.SECOND, 30);
		Intent intent = new Intent(context, ActiveCountReceiver.class);
		// Request code 0 and flags 0 must match those in cancelActiveCount, or the cancel would
		// not find this alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// 3600 * 1000 = 3,600,000 ms, one hour. Setting a repeating alarm with an equal
		// PendingIntent replaces any existing one.
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime.getTimeInMillis(), 3600 * 1000, sender);
		Log.i("ActiveCountReceiver", String.format("ActiveCountReceiver register -> %s", DateFormat.format("yyyy-MM-dd kk:mm", firstTime)));
	}

	/**
	 * cancel the alarm for the daily active count report
	 */
	public static final void cancelActiveCount(Context context) {
		Intent intent = new Intent(context, ActiveCountReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		Log.i("ActiveCountReceiver", "ActiveCountReceiver cancel");
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		Calendar now = Calendar.getInstance();
		Log.i("ActiveCountReceiver", String.format("ActiveCountReceiver onReceive -> %s", DateFormat.format("yyyy-MM-dd kk:mm", now)));
		// Only the date is kept, so firings at 09:00 and 10:00 on the same day give equal strings
		// and only the first sends.
		String checkDate = DateFormat.format("yyyy-MM-dd", now).toString();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// The empty default means the first run after install always reports.
		if (!checkDate.equals(prefs.getString("activecount_lastcheckdate", ""))) {
			m easyTracker = new m(ctx);
			String accountId = easyTracker.a("ga_api_key");
			Log.i("ActiveCountReceiver", "ActiveCountReceiver accountId=" + accountId);
			GoogleAnalyticsTracker gaInstance = GoogleAnalyticsTracker.getInstance();
			gaInstance.start(accountId, ctx);
			String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			gaInstance.trackEvent("basicInfo", "active", androidId, 0);
			gaInstance.d();
			gaInstance.b();
			SharedPreferences.Editor edit = prefs.edit();
			// The date is stored only after the event is sent, so a failure before this line
			// leaves the next hourly firing to retry.
			edit.putString("activecount_lastcheckdate", checkDate);
			edit.commit();
		}
	}

}
