package com.alvinix.pimsecure_lib.ui.activity;

import android.text.format.DateFormat;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Flips enableCheckBox and mirrors the new state into schedule.volume as 1 or 0.
 */
final class TaskScheduleRepeatToggleListener implements View.OnClickListener {

    final TaskScheduleEditActivity activity;

    TaskScheduleRepeatToggleListener(TaskScheduleEditActivity tSEA) {
        activity = tSEA;
    }

    @Override
    public final void onClick(View view) {
		boolean checked = !activity.enableCheckBox.isChecked();

		activity.enableCheckBox.setChecked(checked);
		activity.schedule.volume = (checked ? 1 : 0);

		// Turning off, or turning on with days already chosen, only resyncs weekdays from the day
		// buttons.
		if (!checked || activity.schedule.repeatMask != 0) {
			activity.schedule.repeatMask = TaskScheduleEditActivity.computeDayMask(activity);
			activity.refreshDayButtons();

			return;
		}

		// No day selected yet: pick today if the time is still ahead, otherwise tomorrow
		Date date = new Date();
		// Current time as an hhmm integer to compare with schedule.timeCode, e.g. 9:05 gives "0905",
		// read as 905.
		int m = Integer.valueOf(DateFormat
				.format("kkmm", date).toString());
		Calendar cal = Calendar.getInstance();

		if (m < activity.schedule.timeCode) {
			int weekday = cal.get(Calendar.DAY_OF_WEEK);

			// DAY_OF_WEEK runs from 1 for Sunday to 7, so minus one gives the 0-6 index.
			activity.dayEnabled[weekday - 1] = true;
		} else {
			cal.add(Calendar.DAY_OF_YEAR, 1);

			int weekday = cal.get(Calendar.DAY_OF_WEEK);

			activity.dayEnabled[weekday - 1] = true;
		}

		activity.schedule.repeatMask = TaskScheduleEditActivity.computeDayMask(activity);

		activity.refreshDayButtons();
    }

}
