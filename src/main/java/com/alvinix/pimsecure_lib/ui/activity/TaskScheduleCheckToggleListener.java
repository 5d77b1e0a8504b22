/*
 * Toggles the repeat check box in the schedule editor and copies its new state into the schedule
 * being edited.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class TaskScheduleCheckToggleListener implements View.OnClickListener {

    final TaskScheduleEditActivity activity;

    TaskScheduleCheckToggleListener(TaskScheduleEditActivity tSEA) {
        activity = tSEA;
    }

    @Override
    public final void onClick(View view) {
		// Flips repeatCheckBox and stores the new state in schedule.snoozeMinutes as 1 or 0.
		boolean checked = !activity.repeatCheckBox.getChecked();

		activity.repeatCheckBox.setChecked(checked);
		// Only the in-memory schedule changes; TaskScheduleSaveListener writes it to storage when
		// the user saves.
		activity.schedule.snoozeMinutes = (checked ? 1 : 0);
    }

}
