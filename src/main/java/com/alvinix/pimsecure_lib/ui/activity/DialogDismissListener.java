/*
 * Click handler that dismisses the one BaseDialog it was given; SettingItemClickListener attaches
 * it as the cancel button of the buddy number dialog.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DialogDismissListener implements View.OnClickListener {
	final SettingItemClickListener owner;
	private final BaseDialog dialog;

	DialogDismissListener(SettingItemClickListener settingitemclicklistener, BaseDialog baseDialog) {
		owner = settingitemclicklistener;
		dialog = baseDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
