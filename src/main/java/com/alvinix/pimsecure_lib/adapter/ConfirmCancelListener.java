/*
 * Handles the cancel button of the delete confirmation opened by ClearCacheClickListener. It
 * closes the dialog and deletes nothing.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ConfirmCancelListener implements View.OnClickListener {
	final ClearCacheClickListener parent;
	private final BaseDialog dialog;
	
	ConfirmCancelListener(ClearCacheClickListener outter, BaseDialog dialog) {
		this.parent = outter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
