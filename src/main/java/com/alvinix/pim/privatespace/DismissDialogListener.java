/*
 * Cancel-button handler of the private space title dialog. A click only dismisses the dialog, so
 * nothing typed is saved.
 */
package com.alvinix.pim.privatespace;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.InputListDialog;

final class DismissDialogListener implements android.view.View.OnClickListener {
    final PrivateSpaceMenu parent;
    private final InputListDialog dialog;

    DismissDialogListener(PrivateSpaceMenu parent2, InputListDialog dialog) {
        super();
        this.parent = parent2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
