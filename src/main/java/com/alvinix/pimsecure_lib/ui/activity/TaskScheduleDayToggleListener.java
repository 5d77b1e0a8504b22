/*
 * Toggles one weekday of the schedule being edited when its day button is clicked. If that leaves
 * no day selected, it also turns the schedule off, then redraws the day buttons.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.R;

final class TaskScheduleDayToggleListener implements View.OnClickListener {

    final TaskScheduleEditActivity activity;

    TaskScheduleDayToggleListener(TaskScheduleEditActivity tSEA) {
        activity = tSEA;
    }

    @Override
    public final void onClick(View view) {
		int id = view.getId();
		// An id that matches none of the seven buttons leaves position at 0, so the first day is
		// toggled.
		int position = 0;

		// Day index follows Calendar.DAY_OF_WEEK - 1, Sunday first
		if (id == R.id.day_button_1)
			position = 0;
		else if (id == R.id.day_button_2)
			position = 1;
		else if (id == R.id.day_button_3)
			position = 2;
		else if (id == R.id.day_button_4)
			position = 3;
		else if (id == R.id.day_button_5)
			position = 4;
		else if (id == R.id.day_button_6)
			position = 5;
		else if (id == R.id.day_button_7)
			position = 6;

		activity.dayEnabled[position] = !activity.dayEnabled[position];

		// Scans for any enabled day, stopping at the first; for example, turning off the only
		// enabled day leaves checked false.
		boolean checked = false;
		for (int i = 0; i < activity.dayEnabled.length; i++) {

			if (activity.dayEnabled[i]) {
				checked = true;
				break;
			}
		}

		// With no days left, the enable box is cleared, volume is set to 0 and repeatMask to 0, so
		// the schedule is off until a day is picked again.
		if (!checked) {
			activity.enableCheckBox.setChecked(false);
			activity.schedule.volume = 0;
			activity.schedule.repeatMask = 0;
		}

		// Runs in both cases so the buttons match dayEnabled after the toggle.
		activity.refreshDayButtons();
    }

}
