/*
 * Click handler that only dismisses the dialog it was given, with no change to stored filter data
 * and no reload of the owning BlackListView.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CloseDialogListener implements OnClickListener {
	
	CloseDialogListener(BlackListView parent, BaseDialog simpleDialog) {
		owner = parent;
		this.simpleDialog = simpleDialog;
	}

	@Override
	public final void onClick(View view) {
		simpleDialog.dismiss();
	}

	final BlackListView owner;
	private final BaseDialog simpleDialog;
}
