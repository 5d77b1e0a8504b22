/*
 * Runnable run by TaskScheduleReceiver that performs the scheduled tasks due at the current
 * minute. It reads tasks from TaskSchedulerDao by the current time as an hhmm integer. It skips
 * repeating tasks not enabled for today, then starts a virus scan or switches airplane mode and
 * notifies. Afterward it disables one-shot tasks and broadcasts that the schedule changed. The
 * held Context is also read by NotificationTask.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.AlarmItem;
import com.alvinix.pimsecure_lib.virus.core.service.VirusScanService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ScheduleTask implements Runnable {
	Context context;

	public ScheduleTask(TaskScheduleReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void run() {
		// Time as a 4-digit integer, e.g. 14:05 becomes 1405, matched against each task's stored
		// run time.
		int now = Integer.valueOf(DateFormat.format("kkmm", new Date()).toString()).intValue();
		TaskSchedulerDao dao = new TaskSchedulerDao(context);
		dao.open();
		List<AlarmItem> tasks = dao.queryTasksByRuntime(now);
		dao.close();
		for (AlarmItem alarm : tasks) {

			int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			// volume 1 marks a repeating task that only runs on its enabled weekdays; any other
			// value skips this check.
			if (alarm.volume == 1 && !alarm.isDayEnabled(today)) {
				continue;
			}

			// ringtoneIndex selects the action: 0 starts VirusScanService with scan type 14, 1
			// turns airplane mode on, 2 turns it off; other values do nothing.
			switch (alarm.ringtoneIndex) {
			case 0:{
				AppLogger.info("antivirus", String.format("doAntiVirusScan %s",
						DateFormat.format("yyyy-MM-dd kk:mm", new Date()).toString()));
				Intent intent = new Intent(context, VirusScanService.class);
				intent.putExtra("INTENT_PARA_KEY_SCAN_TYPE", 14);
				context.startService(intent);
			}
			    break;
			case 1: {
				AppLogger.info("antivirus", String.format("turnOnAirplaneMode %s",
						DateFormat.format("yyyy-MM-dd kk:mm", new Date()).toString()));
				setAirplaneMode(true);
				// The notification text is the schedule_task_types entry at the same index as the
				// case.
				String notification = context.getResources().getStringArray(R.array.schedule_task_types)[1];
				showNotification(context.getString(R.string.schedule_notification_title),notification);
			}
			break;
			case 2: {
				AppLogger.info("antivirus", String.format("turnOffAirplaneMode %s",
						DateFormat.format("yyyy-MM-dd kk:mm", new Date()).toString()));
				setAirplaneMode(false);
				String notification = context.getResources().getStringArray(R.array.schedule_task_types)[2];
				showNotification(context.getString(R.string.schedule_notification_title),notification);
			}
			break;
			default:
				break;
			}

			// One-shot tasks are disabled after they have run
			if (alarm.volume == 0) {
				// The DAO was closed after the query, so it must be reopened for each update.
				dao.open();
				dao.updateAutorun(alarm.slotKey, 0);
				dao.close();

				Intent updateTaskIntent = new Intent("com.alvinix.pimsecure_lib.update_task_scheduler");
				context.sendBroadcast(updateTaskIntent);
			}
		}

	}

	/**
	 * Writes the system airplane-mode setting, then broadcasts ACTION_AIRPLANE_MODE_CHANGED with a
	 * "state" extra to report the change.
	 */
	private void setAirplaneMode(boolean enabled) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, enabled?1:0);


		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", enabled);
		context.sendBroadcast(intent);

	}

	private void showNotification(String summary, String detail) {
		// NotificationTask takes detail before summary, hence the swapped order here; it runs on
		// its own thread.
		new Thread(new NotificationTask(this, detail, summary)).start();
	}

	final TaskScheduleReceiver receiver;

}
