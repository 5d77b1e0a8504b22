/*
 * Closes the BaseDialog it was built with when clicked. It also keeps a reference to the owning
 * RuleListAdapter.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissClickListener2 implements View.OnClickListener {
	private final BaseDialog dialog;
	final RuleListAdapter owner;
	
	DismissClickListener2(RuleListAdapter outter, BaseDialog baseDialog) {
		this.owner = outter;
		this.dialog = baseDialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
