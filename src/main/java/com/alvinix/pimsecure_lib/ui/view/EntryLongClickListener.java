/*
 * Opens an options list for the long-pressed white entry and hands the chosen option, together
 * with that entry, to EntryOptionListener.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class EntryLongClickListener implements AdapterView.OnItemLongClickListener {

	final WhiteListView owner;

	EntryLongClickListener(WhiteListView whiteListView) {
		this.owner = whiteListView;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
		// obtain entry from position
		CodedItem entry = (CodedItem)owner.items.get(position);
		
		// create dialog
		ListDialog listDialog = new ListDialog(owner.uiActivity);
		listDialog.setTitle(owner.uiActivity.getString(R.string.entryOptionsTitle));
		listDialog.setItemsRes(R.array.entryOptions);
		listDialog.setItemClickListener(new EntryOptionListener(this, entry, listDialog));
		
		// show dialog
		listDialog.show();
		// Returning true marks the long press as handled, so the list does not also report it as a
		// normal item click.
		return true;
	}

}
