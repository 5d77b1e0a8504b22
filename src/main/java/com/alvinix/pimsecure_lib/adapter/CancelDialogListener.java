/*
 * Keep handler for the already-listed dialogs built by SaveItemListener: it only dismisses that
 * dialog and leaves both lists unchanged. The parent reference is stored but unread.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CancelDialogListener implements android.view.View.OnClickListener {

	final SaveItemListener parent;
	private final BaseDialog dialog;

	CancelDialogListener(SaveItemListener saveitemlistener,
			BaseDialog basedialog) {
		super();
		parent = saveitemlistener;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
