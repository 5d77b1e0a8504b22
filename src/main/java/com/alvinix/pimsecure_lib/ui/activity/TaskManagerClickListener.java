/*
 * Handles clicks in the task manager screen; only the action button does anything, and it asks the
 * task list to kill the selected tasks.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class TaskManagerClickListener implements View.OnClickListener {

    final TaskManagerActivity activity;

    TaskManagerClickListener(TaskManagerActivity tMA) {
        activity = tMA;
    }

    @Override
    public final void onClick(View view) {

        // The listener may be attached to several views; a click from any view other than
        // actionButton is ignored.
        if (view == activity.actionButton) {

            activity.taskListView.killSelected();
        }

    }

}
