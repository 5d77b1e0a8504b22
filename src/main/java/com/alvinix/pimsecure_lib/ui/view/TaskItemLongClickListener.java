/*
 * On a long press, shows a ListDialog of task_item_options for the row and hands the choice to
 * TaskActionListener along with the row's slotKey.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AlarmItem;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class TaskItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TaskScheduleView owner;

    TaskItemLongClickListener(TaskScheduleView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The slotKey is read now and passed by value, so the menu acts on this task even if items
        // is reloaded before the user picks.
        int taskId = ((AlarmItem)this.owner.items.get(position)).slotKey;
        ListDialog dialog = new ListDialog(this.owner.hostActivity);
        dialog.setTitle(this.owner.hostActivity.getString(R.string.task_schedule_options_title));
        dialog.setItemsRes(R.array.task_item_options);
        dialog.setItemClickListener(new TaskActionListener(this, taskId, dialog));
        dialog.show();
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click.
        return true;
    }
}
