/*
 * Asks the system to uninstall the dialog's package through an ACTION_DELETE intent. It then
 * unregisters the package-removed receiver, dismisses the dialog and finishes the activity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class UninstallAndDismissListener implements View.OnClickListener {
    final ShowDialogActivity activity;
    private final BaseDialog dialog;

    UninstallAndDismissListener(final ShowDialogActivity showdialogactivity, final BaseDialog basedialog) {
        this.activity = showdialogactivity;
        this.dialog = basedialog;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent("android.intent.action.DELETE");
        // Uri.fromParts builds a "package:<name>" URI from the activity's package name, which is
        // the form the delete action reads.
        intent.setData(Uri.fromParts("package", this.activity.packageName, null));
        this.activity.startActivity(intent);
        ShowDialogActivity.unregisterPackageRemovedReceiver(this.activity);
        this.dialog.dismiss();
        this.activity.activity.finish();
    }
}
