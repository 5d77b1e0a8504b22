/*
 * Runs the same close sequence as the other clearing buttons of the dialog activity: drop the
 * package-removed receiver, dismiss the dialog, then finish.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ClearTaskDismissListener implements View.OnClickListener {
    final ShowDialogActivity activity;
    private final BaseDialog dialog;

    ClearTaskDismissListener(final ShowDialogActivity showdialogactivity, final BaseDialog basedialog) {
        this.activity = showdialogactivity;
        this.dialog = basedialog;
    }

    @Override
    public final void onClick(View view) {
        // The receiver has to go before finish, or a later removal broadcast would still reach
        // this activity.
        ShowDialogActivity.unregisterPackageRemovedReceiver(this.activity);
        this.dialog.dismiss();
        this.activity.activity.finish();
    }
}
