/*
 * Arms and cancels one alarm for the next scheduled sync. scheduleNext asks the schedule database
 * for the entry after the current time, given as an hhmm number, and sets a wake-up alarm for it
 * today or tomorrow. When the alarm fires, onReceive starts the sync on a new thread and arms the
 * next alarm. Both methods build the same broadcast PendingIntent, so a new alarm replaces the
 * previous one and cancelSchedule removes it.
 */
package com.alvinix.pimsecure.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;

import com.alvinix.core.schedule.ScheduleDatabase;
import com.alvinix.core.schedule.ScheduleSyncTask;
import com.alvinix.pimsecure.model.TaskSchedule;

import java.util.Calendar;
import java.util.Date;

public class TaskScheduleReceiver extends BroadcastReceiver {
	/**
	 * Sets an alarm for the next schedule after the current time.
	 */
	public static final void scheduleNext(Context context) {
		TaskSchedule schedule = null;
		// "kkmm" gives the 24-hour time as hours*100+minutes, so 09:05 becomes 905, in the same
		// form as schedule.time.
		final int timeNow = Integer.valueOf(DateFormat.format("kkmm", new Date()).toString());
		try {
			ScheduleDatabase store = new ScheduleDatabase(context);
			store.open();
			schedule = store.findNext(timeNow);
			store.close();
		} catch (Exception e) {
			// A database failure leaves schedule null, so no alarm is set.
			Log.e("TaskScheduleReceiver", e.getMessage(), e);
		}
		if (schedule != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, schedule.getHour());
			calendar.set(Calendar.MINUTE, schedule.getMinute());
			calendar.set(Calendar.SECOND, 0);
			// A time not after now moves to the same time tomorrow; for example, now 2300 and
			// entry 630 gives 06:30 tomorrow. The lenient Calendar carries day 32 into the next
			// month.
			if (schedule.time <= timeNow) {
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
			}

			Intent intent = new Intent(context, TaskScheduleReceiver.class);
			// Same request code and intent as in cancelSchedule, so setting replaces any earlier
			// alarm and cancelling matches it.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
			Log.i("TaskScheduleReceiver", String.format("TaskSchedule register -> %s,%04d,%d,%s", schedule.name,
					schedule.time, schedule.type, DateFormat.format("yyyy-MM-dd kk:mm", calendar)));
		}
	}

	public static final void cancelSchedule(Context context) {
		Intent intent = new Intent(context, TaskScheduleReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pendingIntent);
		Log.i("TaskScheduleReceiver", "TaskSchedule cancel");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("antivirus", String.format("TaskSchedule onReceive -> %s",
				DateFormat.format("yyyy-MM-dd kk:mm", Calendar.getInstance())));
		new Thread(new ScheduleSyncTask(context)).start();
		// Re-arming here keeps the chain going, since each alarm fires only once.
		scheduleNext(context);
	}
}
