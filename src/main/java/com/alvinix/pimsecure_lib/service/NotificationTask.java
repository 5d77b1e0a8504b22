/*
 * Runnable that posts the scheduler's status notification, using the Context held by the
 * ScheduleTask that created it. Constructor arguments are detail then summary; they become the
 * body and ticker text and the title.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.R;

final class NotificationTask implements Runnable {

	NotificationTask(ScheduleTask scheduleTask, String detail, String summary) {
		this.scheduler = scheduleTask;
		this.text = detail;
		this.title = summary;
	}

	@Override
	public final  void run() {
		NotificationManager notifyMgr = (NotificationManager) scheduler.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The same id is used to cancel and to notify, so a new schedule notification replaces any
		// earlier one instead of stacking.
		notifyMgr.cancel(R.string.schedule_notification);
		PendingIntent pending = PendingIntent.getActivity(scheduler.context, 0, new Intent(),
				0);
		Notification notification = new Notification.Builder(scheduler.context).setSmallIcon(R.drawable.schedule_notification_icon).setTicker(text)
				.setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(text).setContentIntent(pending).build();
		// Assigning flags replaces whatever the builder set; FLAG_AUTO_CANCEL removes the
		// notification when the user taps it.
		notification.flags = Notification.FLAG_SHOW_LIGHTS
				| Notification.FLAG_AUTO_CANCEL;
		// Pattern in milliseconds alternating off and on: wait 100, vibrate 250, wait 100, vibrate
		// 500.
		notification.vibrate = new long[] { 100, 250, 100, 500 };
		notifyMgr.notify(R.string.schedule_notification, notification);
	}

	final ScheduleTask scheduler;
	private final String text;
	private final String title;

}
