/*
 * Closes the white-list duplicate dialog raised while adding, so the existing white entry keeps
 * its old description and no second row is added.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AddDuplicateCancelListener implements View.OnClickListener {

	final AddEntryClickListener owner;
	private final BaseDialog dialog;
	
	AddDuplicateCancelListener(AddEntryClickListener addEntryClickListener,
			BaseDialog duplicateDialog) {
		this.owner = addEntryClickListener;
		this.dialog = duplicateDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
