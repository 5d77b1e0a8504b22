/*
 * Save handler of the add-contact dialog. onClick reads the name and a dash-stripped number from
 * the editor and rejects an empty number with a toast. Otherwise it saves at once or, when the
 * number is already stored, asks first through a yes/no dialog whose yes button calls back into
 * saveContact. saveContact stores the contact, then runs one import per ticked option behind a
 * shared progress dialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.privatespace.PrivateCommunicator;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceProgressDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.PasswordDialogView;

final class ConfirmNewContactListener implements View.OnClickListener
{
	final PrivateContactView owner;

	private PasswordDialogView editor;

	public ConfirmNewContactListener(PrivateContactView owner, PasswordDialogView editor)
	{
		this.owner = owner;
		this.editor = editor;
	}

	final void saveContact(String name, String number)
	{
		AppLog.AppLogger.debug(owner.logTag2, "doAddOrUpdatePrivateContact()");
		owner.contactOperator.addOrUpdateContact(editor.getPrimary(), editor.getPassword());
		// importCount is the number of ticked options, from 0 to 2; for example, both ticked gives
		// 2, which sizes the progress dialog that both imports share.
		int importCount = 0;
		if (editor.isFirstChecked())
		{
			importCount = 1;
		}
		if (editor.isSecondChecked())
		{
			++importCount;
		}
		if (importCount > 0)
		{
			PreferenceProgressDialog dialog = new PreferenceProgressDialog(owner.activity, importCount);
			dialog.setMessage(owner.activity.getString(R.string.progressMessage));
			dialog.show();
			if (editor.isFirstChecked())
			{
				owner.contactOperator.importFromFileWithBroadcast(
						owner.refreshHandler, number, name, owner, dialog);
			}
			if (editor.isSecondChecked())
			{
				owner.contactOperator.importFromFile(
						owner.refreshHandler, number, name, owner, dialog);
			}
		} else
		{
			// With nothing ticked no import runs, so the view's onStart2 is called directly
			// instead.
			owner.onStart2();
		}
	}

	@Override
	public final void onClick(View v)
	{
		String name = editor.getPrimary();
		String number = PrivateCommunicator.stripDashes(editor.getPassword());
		if (number != null && !number.equals(""))
		{
			if (owner.contactOperator.hasContact(number))
			{
				BaseDialog dialog = new BaseDialog(owner.activity);
				dialog.setTitle(R.string.duplicateNumberTitle);
				dialog.setMessage(owner.activity.getString(R.string.duplicateNumberMessage, number));
				dialog.setPositiveButton(R.string.yes, new ConfirmDialogListener(this, dialog, number, name),
						31);
				dialog.setNeutralButton(R.string.no, new DialogDismissListener(owner, dialog));
				dialog.show();
			} else
			{
				AppLog.AppLogger.debug(owner.logTag2, "ConfirmForNewPrivateListener.onclick()");
				saveContact(name, number);
			}
			// The editor closes in both cases, even while the duplicate dialog is still waiting
			// for an answer.
			editor.dismiss();
		} else
		{
			owner.showToast(owner.activity.getResources().getString(R.string.emptyNumber));

		}
	}
}
