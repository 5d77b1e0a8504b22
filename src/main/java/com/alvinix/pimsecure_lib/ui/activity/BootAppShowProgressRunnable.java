/*
 * Shows the loading dialog on the UI thread when boot-app loading starts.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ProgressDialog;

import com.alvinix.pimsecure_lib.R;

final class BootAppShowProgressRunnable implements Runnable {
    final BootAppLoadTask bootLoader;

    BootAppShowProgressRunnable(BootAppLoadTask bootLoader) {
        this.bootLoader = bootLoader;
    }


    @Override
    public final void run() {
        // Any earlier dialog is dismissed if still showing and its reference dropped, so a
        // repeated load leaves only the new dialog referenced.
        if (this.bootLoader.activity.progressDialog != null) {
            if (this.bootLoader.activity.progressDialog.isShowing()) {
                this.bootLoader.activity.progressDialog.dismiss();
            }
            this.bootLoader.activity.progressDialog = null;
        }
        // A finishing activity gets no dialog; progressDialog then stays null and the hide step
        // skips its dismiss.
        if (!bootLoader.activity.isFinishing()) {
            this.bootLoader.activity.progressDialog = ProgressDialog.show(bootLoader.activity.hostContext, "",
                    this.bootLoader.activity.hostContext.getString(R.string.loading), true);
            this.bootLoader.activity.progressDialog.setCancelable(true);
        }
    }
}
