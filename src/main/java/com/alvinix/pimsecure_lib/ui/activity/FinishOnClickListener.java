/*
 * Ends the dialog activity on any press of the dialog button it is attached to, regardless of the
 * button index passed in.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final ShowDialogActivity activity;

    FinishOnClickListener(final ShowDialogActivity showdialogactivity) {
        this.activity = showdialogactivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.activity.finish();
    }
}
