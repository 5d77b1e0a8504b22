/*
 * Turns broadcasts into private-space notifications. onReceive caches the notification manager and
 * preference store in statics and hands the action to a PrivateNotificationTask on a new thread.
 * showNotification reads both statics, so it needs onReceive to have run first in the process.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;

public class PrivateNotificationReceiver extends BroadcastReceiver {
	static NotificationManager notificationManager = null;
	static PreferenceStore settings = null;
	/**
	 * The string resource's generated int serves as the notification id; the string itself is
	 * never read.
	 */
	public final static int notificationId = R.string.privateNotificationId;
	final static int iconResId = R.string.privateNotificationIcon;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		if (settings == null) {
			settings = PreferenceStore.getInstance();
		}

		new Thread(
				new PrivateNotificationTask(this, intent.getAction(), context))
				.start();
	}

	static void showNotification(Context context, String text, int id,
			String tickerText) {
		Notification notification = new Notification();
		Intent intent = new Intent();
		notification.icon = R.drawable.notificationIcon;
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				intent, 0);
		notification.tickerText = tickerText;
		// The builder makes a fresh notification; only the icon and ticker from the first object
		// carry over.
		notification = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(tickerText)
				.setContentTitle(settings.getPrivateSpaceTitle()).setContentText(text).setContentIntent(contentIntent).build();
		// Assigning flags replaces any flags set by the builder; the notification clears when
		// tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		notificationManager.notify(id, notification);
	}
}
