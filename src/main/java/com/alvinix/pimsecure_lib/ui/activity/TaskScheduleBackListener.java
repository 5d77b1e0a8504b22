/*
 * Back button handler for the schedule editor. It leaves without saving: in debug mode it opens
 * the scheduler list, otherwise it just finishes the editor.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class TaskScheduleBackListener implements View.OnClickListener {

    final TaskScheduleEditActivity activity;

    TaskScheduleBackListener(TaskScheduleEditActivity tSEA) {
        activity = tSEA;
    }

    @Override
    public final void onClick(View view) {
		// Both paths drop the edits held in activity.schedule, since nothing is written to the DAO
		// here.
		if(ComodoPimApplication.debugMode) {
			Intent intent = new Intent(activity.activity, TaskSchedulerActivity.class);

			activity.startActivity(intent);
			BaseUIActivity.finishIfNeeded(activity.activity);
		} else {
			activity.activity.finish();
		}
    }

}
