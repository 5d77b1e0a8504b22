/*
 * Closes the delete-all confirmation dialog opened from the options menu without removing any
 * entries.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class WhiteListDismissListener implements View.OnClickListener {

	final WhiteListView owner;
	private final BaseDialog dialog;
	
	WhiteListDismissListener(WhiteListView whiteListView, BaseDialog dialog) {
		this.owner = whiteListView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
