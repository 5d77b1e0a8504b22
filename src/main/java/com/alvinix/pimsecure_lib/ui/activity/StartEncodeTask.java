/*
 * Opens a fresh, cancelable progress dialog for an encode run, sized to the number of selected
 * images.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.BackupProgressDialog;

final class StartEncodeTask implements Runnable {
    final SecurityImageEncodeActivity activity;

    StartEncodeTask(final SecurityImageEncodeActivity securityimageencodeactivity) {
        this.activity = securityimageencodeactivity;
    }

    @Override
    public final void run() {
        // An earlier dialog is dismissed so it is not left showing behind the new one.
        if (this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
        this.activity.dialog = new BackupProgressDialog(this.activity.context, R.string.encode_progress_title, this.activity.taskRunner);
        this.activity.dialog.setCancelable(true);
        // For example, with 3 images selected the total is 3, and each EncodeItemTask adds one
        // step.
        this.activity.dialog.setTotal(this.activity.selectedCount);
        this.activity.dialog.show();
    }
}
