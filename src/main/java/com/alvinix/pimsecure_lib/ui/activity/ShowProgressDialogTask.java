/*
 * Shows an indeterminate, cancelable loading dialog on the app list screen, first dismissing and
 * dropping any earlier dialog so that at most one is kept.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ProgressDialog;

import com.alvinix.pimsecure_lib.R;

final class ShowProgressDialogTask implements Runnable {
    final AppListLoadTask task;

    ShowProgressDialogTask(AppListLoadTask task2) {
        this.task = task2;
    }

    public final void run() {
        if (this.task.activity.progressDialog != null) {
            if (this.task.activity.progressDialog.isShowing()) {
                this.task.activity.progressDialog.dismiss();
            }
            this.task.activity.progressDialog = null;
        }
        // No dialog is created while the activity is finishing, so progressDialog may stay null
        // afterwards.
        if (!this.task.activity.isFinishing()) {
            this.task.activity.progressDialog = ProgressDialog.show(this.task.activity.appContext, "", this.task.activity.appContext.getString(R.string.loadingMessage), true);
            this.task.activity.progressDialog.setCancelable(true);
        }
    }
}
