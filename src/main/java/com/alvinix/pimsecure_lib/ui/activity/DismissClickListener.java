/*
 * Button handler whose only action is dismissing the dialog it was built with.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissClickListener implements View.OnClickListener {
	private final BaseDialog dialog;
	final SettingItemClickListener owner;

	DismissClickListener(SettingItemClickListener paramSettingItemClickListener,
			BaseDialog paramBaseDialog) {
		this.owner= paramSettingItemClickListener;
		this.dialog = paramBaseDialog;
	}

	@Override
	public final void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
