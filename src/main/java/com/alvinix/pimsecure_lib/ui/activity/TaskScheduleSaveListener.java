/*
 * Saves the edited schedule when the save button is clicked. It recomputes the day mask, stores
 * the schedule as an update or an insert, reschedules alarms and then leaves the editor.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class TaskScheduleSaveListener implements View.OnClickListener {

    final TaskScheduleEditActivity activity;

    TaskScheduleSaveListener(TaskScheduleEditActivity tSEA) {
        activity = tSEA;
    }

    @Override
    public final void onClick(View view) {

            // The mask is rebuilt from dayEnabled right before saving so the stored repeatMask
            // matches the day buttons even if no toggle updated it.
            activity.schedule.repeatMask = TaskScheduleEditActivity.computeDayMask(activity);

            // A schedule with no days is saved disabled (volume 0), the same rule
            // TaskScheduleDayToggleListener applies.
            if(activity.schedule.repeatMask == 0) {
                    activity.schedule.volume = 0;
            }

            TaskSchedulerDao dao = new TaskSchedulerDao(activity.activity);
            dao.open();

            // A positive scheduleId means an existing row to update; 0 or a negative id inserts a
            // new one.
            if(activity.scheduleId > 0) {
                    dao.updateTask(activity.scheduleId, activity.schedule);
            } else {
                    dao.insertTask(activity.schedule);
            }

            // The DAO is opened and closed within this click; the exceptions thrown by open or the
            // write calls are not caught here.
            dao.close();

            // Alarms are rescheduled only after the write, so they are built from the stored
            // schedule.
            activity.rescheduleAlarms();

            if(ComodoPimApplication.debugMode) {
                    Intent intent = new Intent(activity.activity, TaskSchedulerActivity.class);

                    activity.startActivity(intent);
                    BaseUIActivity.finishIfNeeded(activity.activity);
            } else {
                    activity.activity.finish();
            }
    }

}
