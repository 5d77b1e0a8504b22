/*
 * Creates the app and database updaters with fixed download URLs, and schedules the repeating
 * database-update broadcast with AlarmManager. Scheduling and cancelling build the same action and
 * request code 10001. So PendingIntent matching lets cancel remove the scheduled alarm, and a new
 * schedule replaces the previous one. The alarm repeats every 259,200,000 ms, which is three days.
 */
package com.alvinix.pim.update;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Calendar;

public final class VirusDbUpdates {

	/**
	 * App version updaters get only the version.bin URL.
	 */
	public static BaseUpdater createAppVersionUpdater(Activity activity,
			Handler handler) {
		String[] urls = new String[] { "http://download.vendor.example/cis/download/updates/android/version.bin" };
		return new AppUpdater(activity, urls, handler);
	}
	
	public static BaseUpdater createAppVersionUpdaterWithCallback(
			AutoUpdater callback,
			Activity activity, Handler handler, boolean showUi) {
		String[] urls = new String[] { "http://download.vendor.example/cis/download/updates/android/version.bin" };
		return new AppUpdater(callback, activity, urls, handler, showUi);
	}
	
	public static BaseUpdater createVirusDbUpdaterWithCallback(
			AutoUpdater callback,
			Activity activity, Handler handler, boolean showUi) {
		// The order matters: VirusDbUpdater reads index 0 as the database and index 1 as the ad
		// file.
		String[] urls = new String[] { "http://download.vendor.example/av/updatesandroid/bases.cvd",
				"http://download.vendor.example/cis/download/updates/android/ad.bin",
				"http://download.vendor.example/cis/download/updates/android/signs.bin" };
		return new VirusDbUpdater(callback, activity, urls, handler, showUi);
	}

	/**
	 * Update VirusDB only, don't update AD.bin
	 */
	public static VirusDbUpdater createVirusDbUpdater(Context context,
			Handler handler) {
		// With a single URL, VirusDbUpdater downloads this database whenever either published
		// version is newer.
		String[] urls = new String[] { "http://download.vendor.example/av/updatesandroid/bases.cvd" };
		return new VirusDbUpdater(context, handler, urls);
	}
	
	/**
	 * Update VirusDB and AD.bin
	 */
	public static BaseUpdater createVirusDbUpdaterWithAds(Context context,
			Handler handler, boolean showUi) {
		String[] urls = new String[] { "http://download.vendor.example/av/updatesandroid/bases.cvd",
				"http://download.vendor.example/cis/download/updates/android/ad.bin",
				"http://download.vendor.example/cis/download/updates/android/signs.bin" };
		return new VirusDbUpdater(context, urls, handler, showUi);
	}
	
	public static void scheduleVirusDbUpdate(Context context) {
		// Schedule the next alarm to begin a minute from now.
		long firstTime = Calendar.getInstance().getTimeInMillis() + 1 * 60
				* 1000;
		scheduleRepeatingUpdate(context, firstTime);
	}

	/**
	 * fistAt is an absolute wall-clock time in milliseconds, because the alarm uses RTC_WAKEUP.
	 */
	public static void scheduleVirusDbUpdateAt(Context context, long fistAt ){
		scheduleRepeatingUpdate(context, fistAt);
	}
	
	public static void cancelVirusDbUpdate(Context context) {
		// PendingIntent is Parcelable by design
		Intent intent = new Intent(
				"com.alvinix.action.ACTION_VIRUSDB_UPDATE");
		// This must match the action and request code in scheduleRepeatingUpdate, or cancel won't
		// find the scheduled alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				10001, intent, 0);

		// Get the AlarmManager service
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}

	// Update every 3 days
	private static void scheduleRepeatingUpdate(Context context, long firstTime) {
		// PendingIntent is Parcelable by design
		Intent intent = new Intent(
				"com.alvinix.action.ACTION_VIRUSDB_UPDATE");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				10001, intent, 0);

		// Get the AlarmManager service
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device at the wall-clock time. The interval is 3 × 24 × 3600 × 1000
		// = 259,200,000 ms.
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
				259200000L,
				pendingIntent);
	}
}
