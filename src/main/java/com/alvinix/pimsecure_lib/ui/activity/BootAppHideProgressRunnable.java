/*
 * Runs on the UI thread after boot apps load. It dismisses and forgets any progress dialog, then
 * refreshes the list whether or not a dialog was showing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class BootAppHideProgressRunnable implements Runnable {
    final BootAppLoadTask bootLoader;

    BootAppHideProgressRunnable(BootAppLoadTask bootLoader) {
        this.bootLoader = bootLoader;
    }


    @Override
    public final void run() {
        if (this.bootLoader.activity.progressDialog != null) {
            this.bootLoader.activity.progressDialog.dismiss();
            this.bootLoader.activity.progressDialog = null;
        }
        this.bootLoader.activity.refreshList();
    }
}
