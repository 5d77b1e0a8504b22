/*
 * Finishes the dialog activity when a dialog button is pressed; the dialog and which-button
 * arguments are not consulted.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final ShowDialogActivity activity;

    FinishDialogListener(final ShowDialogActivity showdialogactivity) {
        this.activity = showdialogactivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.activity.finish();
    }
}
