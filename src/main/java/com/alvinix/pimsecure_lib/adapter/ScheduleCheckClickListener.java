/*
 * Flips one schedule's checkbox. It writes the opposite of the box's current state to storage,
 * mirrors that value in the item and the view only when the write succeeds, and then reschedules
 * alarms whether or not the write succeeded.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.item.AlarmItem;
import com.alvinix.pimsecure_lib.service.TaskScheduleReceiver;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class ScheduleCheckClickListener implements View.OnClickListener {
	private int position;
	final ScheduleAdapter owner;
	
	public ScheduleCheckClickListener(ScheduleAdapter outter, int pos) {
		this.owner = outter;
		this.position = pos;
	}

	@Override
	public final void onClick(View v) {
		CheckBoxView view = (CheckBoxView) v;
		AlarmItem item = (AlarmItem) this.owner.getItem(this.position);
		
		TaskSchedulerDao taskDao = new TaskSchedulerDao(this.owner.context);
		taskDao.open();
		// A checked box writes 0 and an unchecked one writes 1. This matches getView, which checks
		// the box only when snoozeMinutes is 1.
		if (taskDao.updateAutorun(item.slotKey, view.getChecked() ? 0 : 1)) {
			item.snoozeMinutes = (view.getChecked() ? 0 : 1);
			view.setChecked(!view.getChecked());
		}
		taskDao.close();
		
		// reschedule so the changed state takes effect
		TaskScheduleReceiver.cancelAlarm(this.owner.context);
		TaskScheduleReceiver.scheduleAlarm(this.owner.context);
	}
}
