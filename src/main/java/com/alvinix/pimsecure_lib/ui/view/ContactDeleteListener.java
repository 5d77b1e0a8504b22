/*
 * Menu action on a contact row that matches ContactBlockListener step for step but calls
 * importFromFile instead of importFromFileWithBroadcast. It shows a progress dialog and hands the
 * item's value and key, the view's refreshHandler, the view and the dialog to the operator.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.KeyValueItem;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceProgressDialog;

final class ContactDeleteListener implements View.OnClickListener
{
	final PrivateContactView owner;

	private final KeyValueItem item;

	ContactDeleteListener(PrivateContactView owner, KeyValueItem item)
	{
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v)
	{
		PreferenceProgressDialog dialog = new PreferenceProgressDialog(owner.activity);
		dialog.setMessage(owner.activity.getString(R.string.progressMessage));
		dialog.show();
		owner.contactOperator.importFromFile(
				owner.refreshHandler, item.value, item.key, owner, dialog);
	}
}
