/*
 * Replaces the decode activity's progress dialog with a new BackupProgressDialog. The dialog is
 * titled for deleting when mode is 1 and for decoding otherwise, is tied to backupTask, is
 * cancelable and is sized to selectedCount.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.BackupProgressDialog;

final class SecurityFileDecodeDialogRunnable implements Runnable {
	final SecurityFileDecodeActivity activity;
    private final int mode;

    SecurityFileDecodeDialogRunnable(SecurityFileDecodeActivity act, int i) {
        this.activity = act;
        this.mode = i;
    }

    @Override
    public final void run() {
        // The earlier dialog is dismissed before the field is overwritten, so it does not stay on
        // screen.
        if (this.activity.progressView != null) {
            this.activity.progressView.dismiss();
        }
        SecurityFileDecodeActivity securityFileDecodeActivity = this.activity;
        Context context = this.activity.context;
        int title = this.mode == 1 ? R.string.delete_files_title : R.string.decode_files_title;
        securityFileDecodeActivity.progressView = new BackupProgressDialog(context, title, this.activity.backupTask);
        this.activity.progressView.setCancelable(true);
        // The total is set before show, so each increment from the progress runnable counts toward
        // selectedCount.
        this.activity.progressView.setTotal(this.activity.selectedCount);
        this.activity.progressView.show();
    }
}
