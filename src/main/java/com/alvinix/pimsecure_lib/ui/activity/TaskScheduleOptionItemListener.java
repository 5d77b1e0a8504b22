/*
 * Item handler for the schedule option list opened by TaskScheduleOptionClickListener. It turns
 * the chosen entry value into schedule.ringtoneIndex, closes the list and shows the chosen
 * option's label in actionView.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.ListPreferenceView;

final class TaskScheduleOptionItemListener implements AdapterView.OnItemClickListener {

    final TaskScheduleOptionClickListener optionListener;

    private final ListPreferenceView listPreferenceView;

    TaskScheduleOptionItemListener(TaskScheduleOptionClickListener tSOCL, ListPreferenceView lPV) {
        optionListener = tSOCL;

        listPreferenceView = lPV;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

    	// The entry value, not the clicked position, becomes the index; each value must be a
    	// decimal integer or Integer.valueOf throws NumberFormatException.
    	optionListener.activity.schedule.ringtoneIndex = Integer.valueOf(listPreferenceView.getEntryValues()[position]);

        listPreferenceView.dismiss();

        // The stored index is looked up in the full scheduleOptions array, so each entry value
        // must be a valid index there; for example, value "0" shows the array's first label.
        optionListener.activity.actionView
			.setText(optionListener.activity.activity.getResources()
                	.getStringArray(R.array.scheduleOptions)[optionListener.activity.schedule.ringtoneIndex]);
    }

}
