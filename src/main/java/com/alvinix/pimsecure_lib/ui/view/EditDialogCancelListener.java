/*
 * Closes the edit-entry dialog without saving, so the white entry keeps its stored number and
 * description.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class EditDialogCancelListener implements View.OnClickListener {

	final WhiteListView owner;
	private final BaseDialog dialog;
	
	EditDialogCancelListener(WhiteListView whiteListView,
			BaseDialog entryEditDialog) {
		this.owner = whiteListView;
		this.dialog = entryEditDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
