/*
 * Cancel handler for the delete confirmation opened by DeleteClickListener: it only dismisses the
 * dialog and writes nothing. The parent reference is stored but not read here.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CancelClickListener implements android.view.View.OnClickListener {

	private final BaseDialog dialog;
	final DeleteClickListener parent;

	CancelClickListener(DeleteClickListener dialoglistener,
			BaseDialog basedialog) {
		super();
		parent = dialoglistener;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
