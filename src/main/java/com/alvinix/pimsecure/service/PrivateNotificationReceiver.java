/*
 * Keeps one notification each for missed private calls and unread private SMS, with their counts
 * held in the shared action manager. Each receive action increments its count and posts a
 * notification; once the count passes one, it first cancels the old notification and uses a
 * formatted count. The matching read action cancels the notification and resets the count to zero.
 * The string resource ids serve as notification ids and request codes, which is how cancel finds
 * the right notification. Both static fields are filled on the first broadcast and reused
 * afterwards.
 */
package com.alvinix.pimsecure.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvinix.ActionManagerProvider;
import com.alvinix.pimsecure_lib.R;

public class PrivateNotificationReceiver extends BroadcastReceiver {
	/**
	 * Fetched from the provider on first use and kept for the life of the class.
	 */
	private static com.alvinix.ActionManager settings = null;
	private static NotificationManager notificationManager = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (settings == null) {
			settings = ActionManagerProvider.getActionManager();
		}
		String action = intent.getAction();
		if (action.equals("com.alvinix.action.Missed_Private_Call")) {
			String msg = null;
			int missCount = settings.getMissedCallCount() + 1;
			// The first event uses a fixed message; later ones apply the count to a format, so a
			// count of 3 gives that format filled with 3.
			if (missCount == 1) {
				msg = settings.getMissedCallMessage();
			} else {
				// Removes the earlier call notification before the updated one is posted under the
				// same id.
				notificationManager.cancel(R.string.private_call_missed);
				msg = String.format(settings.getMissedCallFormat(), missCount);
			}

			settings.setMissedCallCount(missCount);

			showNotification(context, msg, R.string.private_call_missed,
					settings.getMissedCallTicker());
		} else if (action.equals("com.alvinix.action.Private_SMS_Receive")) {
			String msg = null;
			int unReadCount = settings.getUnreadSmsCount() + 1;
			if (unReadCount == 1) {
				msg = settings.getUnreadSmsMessage();
			} else {
				notificationManager.cancel(R.string.private_sms_missed);
				msg = String.format(settings.getUnreadSmsFormat(), unReadCount);
			}
			settings.setUnreadSmsCount(unReadCount);
			showNotification(context, msg, R.string.private_sms_missed,
					settings.getUnreadSmsTicker());
		} else if (action.equals("com.alvinix.action.Private_SMS_Read")) {
			Log.d("Notification", "cancel notification");
			notificationManager.cancel(R.string.private_sms_missed);
			// Zeroing the count makes the next private SMS start again at the single-message text.
			settings.setUnreadSmsCount(0);
		} else if (action.equals("com.alvinix.action.Read_Missed_Private_Call")) {
			Log.d("Notification", "cancel notification");
			notificationManager.cancel(R.string.private_call_missed);
			settings.setMissedCallCount(0);
		}
	}

	private static void showNotification(Context context, String msg,
			int type, String ticker) {
		Notification notification = new Notification();

		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		notification.icon = R.drawable.icon;
		// Using the type id as request code gives calls and SMS separate PendingIntents.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, type,
				intent, 0);
		notification.tickerText = ticker;
		notification.setLatestEventInfo(context, settings.getNotificationTitle(), msg,
				pendingIntent);
		notification.flags = Notification.FLAG_SHOW_LIGHTS
				| Notification.FLAG_AUTO_CANCEL;
		// Adds default sound, vibration and lights to any defaults already set.
		notification.defaults = notification.defaults
				| Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
				| Notification.DEFAULT_LIGHTS;
		notificationManager.notify(type, notification);
	}
}
