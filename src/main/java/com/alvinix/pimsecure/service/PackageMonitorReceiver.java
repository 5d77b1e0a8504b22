/*
 * Scans a package named in a broadcast with the APK scanner and reports the result as a status-bar
 * notification, plus a warning dialog when the scan flags the package. The package name comes from
 * the broadcast's data URI. The package manager turns it into the installed APK path and a display
 * label, and the scanner's result bundle supplies a signature name whose substrings decide between
 * dangerous, grayware and clean. Nothing happens unless the user has accepted the disclaimer and
 * the background service setting is on. Each notification takes the next value of the shared
 * static counter as both its id and its pending-intent request code.
 */
package com.alvinix.pimsecure.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alvinix.core.scan.ApkScanner;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.activity.ScanResultActivity;
import com.alvinix.pimsecure.ui.activity.ShowDialogActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageMonitorReceiver extends BroadcastReceiver {
	/**
	 * Serves as both the notification id and the PendingIntent request code, so each notification
	 * keeps its own intent and does not replace an earlier one. It is seeded from the clock, so a
	 * recreated process does not reuse the ids of notifications that are still shown.
	 */
	static int notificationCounter = (int) System.currentTimeMillis();
	/**
	 * Set at the start of each onReceive call and used for every later lookup in that call.
	 */
	private Context context;

	@Override
	public void onReceive(Context ctx, Intent intent) {

		context = ctx;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// With these defaults, nothing runs until the disclaimer is accepted, while the service
		// and notification-icon settings count as on until turned off.
		boolean isAcceptDisclaimer = settings.getBoolean("is_accept_disclaimer", false);
		boolean backgroundService = settings.getBoolean("security_service", true);
		boolean isShowIconInNoticeBar = settings.getBoolean("notificationbar_icon", true);

		if (backgroundService && isAcceptDisclaimer) {
			//get pakeage name and directory
			String packageName = intent.getData().getSchemeSpecificPart().trim();
			PackageManager pm = context.getPackageManager();
			String sourceDir = "";
			String label = "";
			try {
				ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				sourceDir = ai.sourceDir;
				try {
					label = ai.loadLabel(pm).toString();
				} catch (Resources.NotFoundException e) {
					// Falls back to the ApplicationInfo name when the label resource cannot be
					// loaded.
					label = ai.name;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// On a failed lookup, sourceDir stays empty, so the length check below skips the
				// scan and all reporting.
				e.printStackTrace();
			}

			if (sourceDir.length() != 0) {
				final boolean isApk = true;
				ApkScanner scanner = new ApkScanner(context, "PackageMonitorReceiver");
				scanner.setApkMode(isApk);

				Bundle resultBundle = scanner.scan(sourceDir);
				boolean isFound = resultBundle.getBoolean("isFound", false);
				String signName = resultBundle.getString("sign_name");
				Log.d("antivirus", String.format("PackageMonitorReceiver:%s,%s,%s", packageName, sourceDir, label));
				Log.d("antivirus", String.format("PackageMonitorReceiver:isfound = %s", isFound ? "true" : "false"));

				// Classification rests on substrings of the signature name: "android.virus" marks
				// the package dangerous, and "android.grayware" or "android.testcert" marks it
				// grayware. A null name or no find leaves both flags false. A name matching both
				// sets both flags, and then both dialogs below are shown.
				boolean isDangerous = isFound && (signName != null && signName.indexOf("android.virus") >= 0);
				boolean isGrayware = isFound && (signName != null && (signName.indexOf("android.grayware") >= 0 || signName.indexOf("android.testcert") >= 0));

				// A clean result is reported only when the notification-bar icon setting is on;
				// flagged results are always reported.
				if (isDangerous || isGrayware || isShowIconInNoticeBar) {
					// The one-entry JSON array is passed only to the scan-result screen; if
					// building it fails, the error is logged and the array stays empty.
					JSONArray array = new JSONArray();
					try {
						JSONObject object = new JSONObject();
						object.put("appname", label);
						object.put("packageName", packageName);
						object.put("sign_name", signName);
						array.put(object);
					} catch (Exception e) {
						Log.d("antivirus", e.toString(), e);
					}

					CharSequence dialogTitle = context.getString(R.string.app_name);
					String dataString = array.toString();
					Intent startIntent = null;

					// A clean package opens the dialog activity with an OpenApp request for that
					// package; a flagged one opens the scan-result screen with the JSON text.
					if (!isDangerous && !isGrayware) {
						startIntent = new Intent(context, ShowDialogActivity.class);
						startIntent.putExtra("function", "OpenApp");
						startIntent.putExtra("packageName", packageName);
					} else {
						startIntent = new Intent(context, ScanResultActivity.class);
						startIntent.putExtra("scan_result_info", dataString);
					}
					// A fresh request code per notification keeps an earlier notification's
					// PendingIntent, whose extras differ, from being reused for this one.
					PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationCounter, startIntent, 0);
					String secureContent;
					String resultText;
					if (isDangerous) {
						secureContent = context.getString(R.string.packagemonitor_scanresult_dangerous_text);
						resultText = secureContent + ": '" + label + "'";
					} else if (isGrayware) {
						secureContent = context.getString(R.string.packagemonitor_scanresult_grayware_text);
						resultText = secureContent + ": '" + label + "'";
					} else {
						// For a clean package, the label goes through the string's format
						// argument; flagged cases append it in quotes, as in "<text>: 'Label'".
						secureContent = context.getString(R.string.packagemonitor_scanresult_security_text, label);
						resultText = secureContent;
					}
					//set notification information
					Notification nf = new Notification(R.drawable.icon_service, secureContent, System.currentTimeMillis());
					nf.setLatestEventInfo(context, dialogTitle, resultText, pendingIntent);
					nf.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
					//show notification
					NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					// Only flagged results vibrate: wait 100 ms, vibrate 250, pause 100, vibrate
					// 500.
					if (isDangerous || isGrayware) {
						final long[] pattern = {100, 250, 100, 500};
						nf.vibrate = pattern;
					}
					// The post-increment posts under the same value used as the request code
					// above, then advances the counter for the next notification.
					nm.notify(notificationCounter++, nf);
					//show dialog
					if (isDangerous) {
						Intent i = new Intent(context, ShowDialogActivity.class);
						// NEW_TASK is needed because the activity is started from a receiver
						// context, not an activity.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("function", "SHOW_VIRUS");
						i.putExtra("appname", label);
						i.putExtra("packageName", packageName);
						i.putExtra("sign_name", signName);
						context.startActivity(i);
					}

					if (isGrayware) {
						Intent i = new Intent(context, ShowDialogActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("function", "SHOW_GRAYWARE");
						i.putExtra("appname", label);
						i.putExtra("packageName", packageName);
						i.putExtra("sign_name", signName);
						context.startActivity(i);
					}
				}
			}
		}
	}

}
