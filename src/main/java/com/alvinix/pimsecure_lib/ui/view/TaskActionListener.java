/*
 * Carries out the option picked from a task's long-press menu. The position field holds the task's
 * slotKey rather than a list index, as TaskItemLongClickListener passes it. Edit opens the
 * schedule editor for that id, and delete removes the row and rebuilds the list at once. The
 * dialog is dismissed whatever was picked, including indices other than 0 and 1.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.ui.activity.TaskScheduleEditActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class TaskActionListener implements AdapterView.OnItemClickListener {
    final TaskItemLongClickListener owner;
    private final int position;
    private final ListDialog dialog;

    TaskActionListener(TaskItemLongClickListener owner, int position, ListDialog dialog) {
        super();
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        switch(which) {
            // edit
            case 0: {
                // The flag makes onResume2 reload once the user returns from the editor.
                this.owner.owner.needsReload = true;
                Intent intent = new Intent(this.owner.owner.hostActivity, TaskScheduleEditActivity.class);
                intent.putExtra("_id", this.position);
                this.owner.owner.hostActivity.startActivity(intent);
                BaseUIActivity.finishIfNeeded(this.owner.owner.hostActivity);
                break;
            }
            // delete
            case 1: {
                TaskSchedulerDao dao = new TaskSchedulerDao(this.owner.owner.hostActivity);
                dao.open();
                dao.deleteTask(this.position);
                dao.close();
                // fetchData re-queries before onMessageRefresh3 rebinds, because onMessageRefresh3
                // on its own only reuses the items already loaded.
                this.owner.owner.fetchData();
                this.owner.owner.onMessageRefresh3();
                break;
            }
            default:
                break;
        }

        this.dialog.dismiss();
    }
}
