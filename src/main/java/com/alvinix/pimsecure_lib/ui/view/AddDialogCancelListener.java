/*
 * Closes the add-entry dialog without saving; nothing is written, and the reload flag set when the
 * dialog opened stays set.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AddDialogCancelListener implements View.OnClickListener {

	final WhiteListView owner;
	private final BaseDialog dialog;
	
	AddDialogCancelListener(WhiteListView whiteListView,
			BaseDialog entryEditDialog) {
		this.owner = whiteListView;
		this.dialog = entryEditDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
