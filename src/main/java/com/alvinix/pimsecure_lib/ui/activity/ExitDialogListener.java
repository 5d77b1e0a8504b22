/*
 * Dialog button listener that finishes the dialog activity whichever button was pressed; it reads
 * neither the dialog nor the button index.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final ShowDialogActivity activity;

    ExitDialogListener(final ShowDialogActivity showdialogactivity) {
        this.activity = showdialogactivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.activity.finish();
    }
}
