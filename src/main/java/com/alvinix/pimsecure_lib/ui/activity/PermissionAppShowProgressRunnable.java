/*
 * Shows the loading dialog for the permission app screen when loading starts.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ProgressDialog;

import com.alvinix.pimsecure_lib.R;

final class PermissionAppShowProgressRunnable implements Runnable {
    final PermissionAppLoadTask task;

    PermissionAppShowProgressRunnable(PermissionAppLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // A previous dialog is dismissed if showing and always dropped, so only the new dialog
        // stays referenced.
        if (this.task.activity.progressDialog != null) {
            if (this.task.activity.progressDialog.isShowing()) {
                this.task.activity.progressDialog.dismiss();
            }
            this.task.activity.progressDialog = null;
        }
        // Skipped for a finishing activity, which leaves progressDialog null so the hide step does
        // nothing to dismiss.
        if (!task.activity.isFinishing()) {
            this.task.activity.progressDialog = ProgressDialog.show(this.task.activity.appContext, "",
                    this.task.activity.appContext.getString(R.string.loading), true);
            this.task.activity.progressDialog.setCancelable(true);
        }
    }
}
