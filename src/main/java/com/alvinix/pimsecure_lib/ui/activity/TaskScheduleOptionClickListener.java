package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Build;
import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.preference.ListPreferenceView;

final class TaskScheduleOptionClickListener implements View.OnClickListener {

    final TaskScheduleEditActivity activity;

    TaskScheduleOptionClickListener(TaskScheduleEditActivity tSEA) {
        activity = tSEA;
    }

    @Override
    public final void onClick(View view) {
    	// A new list dialog is built on each click; its item listener writes the choice back to
    	// schedule.ringtoneIndex.
    	ListPreferenceView listView = new ListPreferenceView(activity.activity, "");

    	listView.setTitle(activity.activity.getString(R.string.scheduleOptionTitle));

		String[] repeats = activity.activity.getResources().getStringArray(R.array.scheduleOptions);
		String[] repeatValues = activity.activity.getResources().getStringArray(R.array.scheduleOptionValues);

		// Only the first option is offered from Android 4.2 on
		if(ComodoPimApplication.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			repeats = new String[] {repeats[0]};
			repeatValues = new String[] {repeatValues[0]};
		}

		listView.setEntries(repeats);

        listView.setEntryValues(repeatValues);

        // schedule.ringtoneIndex is used directly as the preselected index, so it must fall within the
        // entries shown.
        listView.setSelectedIndex(activity.schedule.ringtoneIndex);

        listView.setOnItemClickListener(new TaskScheduleOptionItemListener(this, listView));

        listView.show();
    }

}
