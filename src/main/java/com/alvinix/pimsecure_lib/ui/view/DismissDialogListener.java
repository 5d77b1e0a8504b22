/*
 * Click handler that only dismisses the dialog it was built with; MoreOptionsView attaches it to
 * the About dialog's OK button.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissDialogListener implements View.OnClickListener {
	private final BaseDialog dialog;
	final MoreOptionsView owner;

	DismissDialogListener(MoreOptionsView optionsView, BaseDialog basedialog) {
		owner = optionsView;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
