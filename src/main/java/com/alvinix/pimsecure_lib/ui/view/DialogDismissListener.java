/*
 * Button handler that only closes the dialog it was given; the contact dialogs use it for their No
 * and Cancel buttons.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
	final PrivateContactView owner;

	Dialog dialog;

	public DialogDismissListener(PrivateContactView owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
