/*
 * Yes-button handler of the duplicate-number dialog on the add path: it saves the name and number
 * through the ConfirmNewContactListener that made it, then dismisses the dialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ConfirmDialogListener implements View.OnClickListener
{
	final ConfirmNewContactListener owner;

	private final String number;

	private final String name;

	private final BaseDialog dialog;

	ConfirmDialogListener(ConfirmNewContactListener owner, BaseDialog dialog, String number, String name)
	{
		this.owner = owner;
		this.number = number;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// The log tag comes from the PrivateContactView that owns that listener.
		AppLog.AppLogger.debug(owner.owner.logTag2, "ConfirmForNewPrivateListener.click()");
		owner.saveContact(name, number);
		dialog.dismiss();
	}
}
