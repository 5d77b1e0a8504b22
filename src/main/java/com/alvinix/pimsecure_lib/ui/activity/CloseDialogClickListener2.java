/*
 * Dismisses the dialog and finishes the dialog activity. Unlike the clearing listeners, it leaves
 * the package-removed receiver registered.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CloseDialogClickListener2 implements View.OnClickListener {
    final ShowDialogActivity activity;
    private final BaseDialog dialog;

    CloseDialogClickListener2(final ShowDialogActivity showdialogactivity, final BaseDialog basedialog) {
        this.activity = showdialogactivity;
        dialog = basedialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first closes the dialog window while the activity that owns it is still
        // alive.
        this.dialog.dismiss();
        this.activity.activity.finish();
    }
}
