/*
 * Closes the black-list duplicate dialog raised while editing, leaving both the black entry and
 * the edited white entry unchanged.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class EditBlackCancelListener implements View.OnClickListener {

	final EditEntryClickListener owner;
	private final BaseDialog dialog;
	
	EditBlackCancelListener(EditEntryClickListener editEntryClickListener,
			BaseDialog duplicateDialog) {
		this.owner = editEntryClickListener;
		this.dialog = duplicateDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
