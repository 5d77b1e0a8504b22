/*
 * Save handler of the edit-contact dialog. It reads the dash-stripped number and the name, and
 * rejects an empty number with a toast. Otherwise it updates the contact or, when the number
 * clashes with another stored number, asks first.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.privatespace.PrivateCommunicator;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.PasswordDialogView;

final class EditContactListener implements View.OnClickListener
{
	final PrivateContactView owner;

	String originalNumber;

	private PasswordDialogView editor;

	public EditContactListener(PrivateContactView owner, String originalNumber, PasswordDialogView editor)
	{
		this.owner = owner;
		this.originalNumber = originalNumber;
		this.editor = editor;
	}

	@Override
	public final void onClick(View v)
	{
		String number = PrivateCommunicator.stripDashes(editor.getPassword());
		if (number != null && !number.equals(""))
		{
			// An unchanged number skips the duplicate check, so saving a contact under its own
			// number updates it in place rather than reporting a clash with itself.
			if (!number.equals(originalNumber) && owner.contactOperator.hasContact(number))
			{
				String name = editor.getPrimary();
				BaseDialog dialog = new BaseDialog(owner.activity);
				dialog.setTitle(R.string.duplicateNumberTitle);
				dialog.setMessage(owner.activity.getString(R.string.duplicateNumberMessage, number));
				dialog.setPositiveButton(R.string.yes, new DialogConfirmListener(this, dialog, number, name, (byte) 0),
						31);
				dialog.setNeutralButton(R.string.no, new DialogDismissListener(owner, dialog));
				dialog.show();
			} else
			{
				String name = editor.getPrimary();
				owner.contactOperator.updateContact(name, number, originalNumber);
			}
			// The editor closes and the list reloads in both branches, even while the duplicate
			// dialog is still open.
			editor.dismiss();
			owner.startLoading();
		} else
		{
			owner.showToast(owner.activity.getResources().getString(R.string.emptyNumber));
		}
	}
}
