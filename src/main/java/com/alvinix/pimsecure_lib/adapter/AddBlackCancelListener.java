package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * Cancel of the add-to-black-list dialog of a blocked-call row: nothing is written.
 */
final class AddBlackCancelListener implements View.OnClickListener {
	final ActionListAdapter2 adapter;
	private final BaseDialog dialog;

	AddBlackCancelListener(ActionListAdapter2 adapter, BaseDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
