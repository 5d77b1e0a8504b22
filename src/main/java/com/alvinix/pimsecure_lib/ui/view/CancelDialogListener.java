/*
 * Cancel button of the delete-all confirmation dialog; it only dismisses the dialog, so the list
 * and the database stay unchanged.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CancelDialogListener implements View.OnClickListener {
	private final BaseDialog dialog;
	private final SmsBlockView owner;

	CancelDialogListener(SmsBlockView owner, BaseDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
