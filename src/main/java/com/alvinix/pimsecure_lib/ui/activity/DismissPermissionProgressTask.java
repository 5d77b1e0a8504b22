/*
 * Dismisses and clears the permission screen's progress dialog if one exists, then always
 * refreshes the adapter so the loaded permissions appear.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class DismissPermissionProgressTask implements Runnable {
    final AppPermissionLoadTask task;

    DismissPermissionProgressTask(AppPermissionLoadTask task2) {
        this.task = task2;
    }

    public final void run() {
        if (this.task.activity.progressDialog != null) {
            this.task.activity.progressDialog.dismiss();
            this.task.activity.progressDialog = null;
        }
        PrivacyAdvisorAppPermissionActivity.refreshAdapter(this.task.activity);
    }
}
