/*
 * After the device boots, restores what persisted settings require: the anti-theft overlay if the
 * device was left locked, and TaskListenService if task listening is enabled. It then resets both
 * alarm chains by cancelling and rescheduling them. It also runs AppUtils.init and starts a
 * BootInitTask thread.
 */
package com.alvinix.pimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvinix.ActionManager;
import com.alvinix.ActionManagerProvider;

public class BootCompletedReceiver extends BroadcastReceiver {

	protected ActionManager actionManager;
	

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("BootCompletedReceiver", action + " received");
		// Any other action delivered to this receiver is only logged.
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			Log.i("BootCompletedReceiver", "BOOT_COMPELETED");
			actionManager = ActionManagerProvider
					.getInstance();
			if (actionManager.isAntiTheftLocked()) {
				Intent serviceIntent = new Intent(context,
						AntiTheftService.class);
				// Only "type" is sent, so AntiTheftService shows the lock with no alarm and leaves
				// the locked flag unchanged.
				serviceIntent.putExtra("type", "AntiTheft");
				context.startService(serviceIntent);
			}
			if (actionManager.isTaskListenEnabled()) {
				Intent serviceIntent = new Intent(context,
						TaskListenService.class);
				context.startService(serviceIntent);
			}
            // Cancelling first ensures only one pending alarm remains for each chain.
            TaskScheduleReceiver.cancelSchedule(context);
            TaskScheduleReceiver.scheduleNext(context);
            ActiveCountReceiver.cancelActiveCount(context);
            ActiveCountReceiver.scheduleActiveCount(context);
            AppUtils.init();
            new Thread(new BootInitTask(this,context)).start();
		}
	}

}
