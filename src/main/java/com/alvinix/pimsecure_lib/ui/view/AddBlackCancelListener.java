/*
 * Closes the black-list duplicate dialog raised while adding an entry, so nothing is written and
 * the number stays on the black list.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AddBlackCancelListener implements View.OnClickListener {

	final AddEntryClickListener owner;
	private final BaseDialog dialog;
	
	AddBlackCancelListener(AddEntryClickListener addEntryClickListener,
			BaseDialog duplicateDialog) {
		this.owner = addEntryClickListener;
		this.dialog = duplicateDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
