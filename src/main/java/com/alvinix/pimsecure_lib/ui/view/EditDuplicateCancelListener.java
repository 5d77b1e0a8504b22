/*
 * Closes the white-list duplicate dialog raised while editing, so neither the edited entry nor the
 * other entry that holds that number changes.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class EditDuplicateCancelListener implements View.OnClickListener {

	final EditEntryClickListener owner;
	private final BaseDialog dialog;
	
	EditDuplicateCancelListener(EditEntryClickListener editEntryClickListener,
			BaseDialog duplicateDialog) {
		this.owner = editEntryClickListener;
		this.dialog = duplicateDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
