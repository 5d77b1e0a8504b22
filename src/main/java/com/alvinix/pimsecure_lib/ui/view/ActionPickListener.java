/*
 * Turns a pick in the add-task list into an editor launch for a new task. It reads the chosen
 * action code, flags the owning TaskScheduleView so that onResume2 reloads, and starts
 * TaskScheduleEditActivity with that action.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.ui.activity.TaskScheduleEditActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListPreferenceView;

final class ActionPickListener implements AdapterView.OnItemClickListener {
    final TaskScheduleView owner;
    private final ListPreferenceView picker;

    ActionPickListener(TaskScheduleView owner, ListPreferenceView picker) {
        super();
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The summaries hold task_action_values in the same order as the shown entries, so
        // position selects the matching code. A non-numeric value throws NumberFormatException.
        int action = Integer.valueOf(this.picker.getEntrySummaries()[position]).intValue();
        this.owner.needsReload = true;
        Intent intent = new Intent(this.owner.hostActivity, TaskScheduleEditActivity.class);
        // This is always -1 here, whereas the row listeners pass a stored slotKey.
        intent.putExtra("_id", -1);
        intent.putExtra("action", action);
        this.owner.hostActivity.startActivity(intent);
        this.picker.dismissDialog();
        BaseUIActivity.finishIfNeeded(this.owner.hostActivity);
    }
}
