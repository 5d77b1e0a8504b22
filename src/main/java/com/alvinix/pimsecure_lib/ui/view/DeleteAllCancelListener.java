/*
 * Cancel button handler for the delete-all confirmation dialog: a click only dismisses it, so no
 * keyword is deleted.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DeleteAllCancelListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    final KeywordListView owner;
    private final BaseDialog dialog;
    
    DeleteAllCancelListener(KeywordListView owner, BaseDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
