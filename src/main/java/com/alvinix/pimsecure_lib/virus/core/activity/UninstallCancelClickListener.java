/*
 * Cancel button of the uninstall dialog; when clicked, it dismisses that dialog and removes or
 * deletes nothing.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class UninstallCancelClickListener implements View.OnClickListener {

    final UninstallConfirmClickListener owner;
    /**
     * The uninstall dialog built by UninstallConfirmClickListener; the same instance is also given
     * to UninstallActionListener.
     */
    private final BaseDialog dialog;

    UninstallCancelClickListener(UninstallConfirmClickListener listener, BaseDialog dialogInstance) {
       this.owner = listener;
       this.dialog = dialogInstance;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
