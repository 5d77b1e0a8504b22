/*
 * Dismisses and clears the app list's progress dialog if present, then always calls updateList so
 * the loaded apps are shown.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class DismissProgressDialogTask implements Runnable {
    final AppListLoadTask task;

    DismissProgressDialogTask(AppListLoadTask task2) {
        this.task = task2;
    }

    public final void run() {
        if (this.task.activity.progressDialog != null) {
            this.task.activity.progressDialog.dismiss();
            this.task.activity.progressDialog = null;
        }
        PrivacyAdvisorAppListActivity.updateList(this.task.activity);
    }
}
