/*
 * Row tap handler shared by the rows of the contact list: the clicked view's tag carries its
 * adapter position, which selects the item whose value goes to DeleteDialog.showDeleteDialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.privatespace.DeleteDialog;
import com.alvinix.pimsecure_lib.item.KeyValueItem;

final class DialContactListener implements View.OnClickListener
{
	final PrivateContactView owner;

	DialContactListener(PrivateContactView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		Integer pos = (Integer) view.getTag();
		KeyValueItem item = (KeyValueItem) owner.getAdapter().getItem(pos);
        DeleteDialog.showDeleteDialog(item.value, owner.activity, owner.callManager, owner);
	}
}
