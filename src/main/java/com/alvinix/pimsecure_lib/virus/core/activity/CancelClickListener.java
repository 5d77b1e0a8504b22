/*
 * Closes the delete-confirmation dialog built by ShowDeleteDialogListener and leaves the file
 * alone; onClick does not use the owner reference.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CancelClickListener implements android.view.View.OnClickListener {

	private final BaseDialog dialog;

	final ShowDeleteDialogListener owner;

	CancelClickListener(ShowDeleteDialogListener showdeletedialoglistener,
			BaseDialog basedialog) {
		owner = showdeletedialoglistener;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
