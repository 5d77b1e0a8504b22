/*
 * Menu action on a contact row that opens DeleteDialog.showDeleteDialog for the item's value, with
 * the view's activity, its database instance and the view itself; DialContactListener makes the
 * same call from a row tap.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.privatespace.DeleteDialog;
import com.alvinix.pimsecure_lib.item.KeyValueItem;

final class ContactCallListener implements View.OnClickListener
{
	final PrivateContactView owner;

	private final KeyValueItem item;

	ContactCallListener(PrivateContactView owner, KeyValueItem item)
	{
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		DeleteDialog.showDeleteDialog(item.value, owner.activity,
				owner.callManager, owner);

	}
}
