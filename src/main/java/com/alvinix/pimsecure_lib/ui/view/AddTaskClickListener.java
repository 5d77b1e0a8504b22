/*
 * Forwards a tap on the title-bar add button to TaskScheduleView.showActionPicker, which opens the
 * list of task actions to add.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class AddTaskClickListener implements View.OnClickListener {
    final TaskScheduleView owner;

    AddTaskClickListener(TaskScheduleView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.showActionPicker();
    }
}
