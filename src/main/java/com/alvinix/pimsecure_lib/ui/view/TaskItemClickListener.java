/*
 * Opens the schedule editor for a tapped task row, passing the row's slotKey as _id. It also flags
 * the owning view so that onResume2 reloads on return.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.AlarmItem;
import com.alvinix.pimsecure_lib.ui.activity.TaskScheduleEditActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final TaskScheduleView owner;

    TaskItemClickListener(TaskScheduleView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into owner.items, so the list rows must line up
        // one-to-one with that list.
        int taskId = ((AlarmItem)this.owner.items.get(position)).slotKey;
        this.owner.needsReload = true;
        Intent intent = new Intent(this.owner.hostActivity, TaskScheduleEditActivity.class);
        intent.putExtra("_id", taskId);
        this.owner.hostActivity.startActivity(intent);
        BaseUIActivity.finishIfNeeded(this.owner.hostActivity);
    }
}
