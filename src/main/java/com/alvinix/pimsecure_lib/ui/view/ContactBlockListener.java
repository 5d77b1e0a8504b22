/*
 * Menu action on a contact row. It shows a progress dialog and passes the item's value and key to
 * importFromFileWithBroadcast, in the slots where saveContact passes the number and name. The
 * view's refreshHandler, the view and that dialog go along with them.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.KeyValueItem;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceProgressDialog;

final class ContactBlockListener implements View.OnClickListener
{
	final PrivateContactView owner;

	private final KeyValueItem item;

	ContactBlockListener(PrivateContactView owner, KeyValueItem item)
	{
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		PreferenceProgressDialog dialog = new PreferenceProgressDialog(owner.activity);
		dialog.setMessage(owner.activity.getString(R.string.progressMessage));
		dialog.show();
		owner.contactOperator.importFromFileWithBroadcast(
				owner.refreshHandler, item.value, item.key, owner, dialog);
	}
}
