/*
 * Closes the dialog it was created for when its button is clicked; the owner reference is kept,
 * but onClick uses only the dialog.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissClickListener implements android.view.View.OnClickListener {

	private final BaseDialog dialog;

	final ShowConfirmClickListener owner;

	DismissClickListener(ShowConfirmClickListener showconfirmclicklistener,
			BaseDialog basedialog) {
		owner = showconfirmclicklistener;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
