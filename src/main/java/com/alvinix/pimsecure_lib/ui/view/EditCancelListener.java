/*
 * Cancel button handler for the edit-keyword dialog: a click only dismisses it, leaving the
 * keyword unchanged.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class EditCancelListener implements android.view.View.OnClickListener {
    private final BaseDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    final KeywordListView owner;
    
    EditCancelListener(KeywordListView owner, BaseDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
}
