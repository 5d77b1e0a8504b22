/*
 * Reloads the owning TaskScheduleView when the update_task_scheduler broadcast arrives. fetchData
 * re-queries before onMessageRefresh3 rebinds the list, on the main thread because the receiver is
 * registered without a Handler.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TaskUpdateReceiver extends BroadcastReceiver {
    final TaskScheduleView owner;

    TaskUpdateReceiver(TaskScheduleView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.fetchData();
        this.owner.onMessageRefresh3();
    }
}
