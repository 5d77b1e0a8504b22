/*
 * UI-thread step after permission apps load. It dismisses and clears any progress dialog, then
 * calls updateAppList even when no dialog was showing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class PermissionAppHideProgressRunnable implements Runnable {
    final PermissionAppLoadTask task;

    PermissionAppHideProgressRunnable(PermissionAppLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.activity.progressDialog != null) {
            this.task.activity.progressDialog.dismiss();
            this.task.activity.progressDialog = null;
        }
        this.task.activity.updateAppList();
    }
}
