/*
 * Closes the dialog activity when the package that the dialog is about is uninstalled.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

final class AppRemovedReceiver extends BroadcastReceiver {
    final ShowDialogActivity activity;

    AppRemovedReceiver(final ShowDialogActivity showdialogactivity) {
        this.activity = showdialogactivity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The scheme-specific part of a package URI is the bare package name, which is compared
        // below. Removals of any other package are only logged and change nothing.
        final String ssp = intent.getData().getSchemeSpecificPart();
        AppLogger.log("antivirus", "remove:" + ssp);
        if (this.activity.packageName.equals(ssp)) {
            ShowDialogActivity.unregisterPackageRemovedReceiver(this.activity);
            this.activity.finish();
        }
    }
}
