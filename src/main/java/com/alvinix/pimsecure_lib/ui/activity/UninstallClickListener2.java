/*
 * Launches the system uninstall screen for the dialog's package, then dismisses the dialog and
 * finishes the activity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class UninstallClickListener2 implements View.OnClickListener {
    final ShowDialogActivity activity;
    private final BaseDialog dialog;

    UninstallClickListener2(final ShowDialogActivity showdialogactivity, final BaseDialog basedialog) {
        this.activity = showdialogactivity;
        this.dialog = basedialog;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent("android.intent.action.DELETE");
        intent.setData(Uri.fromParts("package", this.activity.packageName, null));
        this.activity.startActivity(intent);
        // Unlike the other uninstall listeners, this one leaves the package-removed receiver
        // registered, so a completed uninstall can still reach AppRemovedReceiver.
        this.dialog.dismiss();
        this.activity.activity.finish();
    }
}
