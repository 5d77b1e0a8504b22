/*
 * Click listener for a dialog's cancel button that closes the dialog and does nothing else.
 */
package com.alvinix.pim.privatespace;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissClickListener implements View.OnClickListener {

    private final BaseDialog dialog;

    DismissClickListener(BaseDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        this.dialog.dismiss();
    }
}
