/*
 * Posts a reminder notification when a broadcast arrives and the antivirus check reports that the
 * app is missing. Tapping the notification opens that app's page in the market app.
 */
package com.alvinix.pim.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.AntivirusCheck;

/**
 * When the antivirus app is not installed on the phone, informs the user by a
 * notification that opens its market page.
 */
public class ScheduledNotificationUtil extends BroadcastReceiver {

	public static String notificationIdExtra = "notification-id";
	public static String notificationExtra = "notification";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing is posted when the check reports the app as installed, so a broadcast that
		// arrives after installation has no visible effect.
		if (!AntivirusCheck.isInstalled(context)) {
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=com.alvinix.cisme.antivirus"));
				// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across
				// broadcasts and refreshes its contents instead of creating a new one each time.
				PendingIntent pIntent = PendingIntent.getActivity(context, 0,
						marketIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.notificationIcon)
						.setTicker(context.getString(R.string.notificationTitle)).setWhen(System.currentTimeMillis())
						.setContentTitle(context.getString(R.string.notificationTitle))
						.setContentText(context.getString(R.string.notificationMessage)).setContentIntent(pIntent).build();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The fixed id 1 makes repeated broadcasts replace the same notification instead
				// of stacking new ones.
				notificationManager.notify(1, notification);
			} catch (Exception e) {
			}
		}
	}
}
