/*
 * Cancel button handler for the add-keyword dialog: a click only dismisses the dialog, writing
 * nothing to the keyword store and leaving the list as is.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AddCancelListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    final KeywordListView owner;
    private final BaseDialog dialog;
    
    AddCancelListener(KeywordListView owner, BaseDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
