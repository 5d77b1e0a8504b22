/*
 * Click handler that only dismisses the dialog it was given; it adds nothing to the black list and
 * does not reload the owner's entries.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CloseAddMenuListener implements OnClickListener {

	CloseAddMenuListener(BlackListView parent, BaseDialog simpleDialog) {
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
