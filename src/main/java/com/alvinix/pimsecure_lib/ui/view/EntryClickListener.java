package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.CodedItem;

final class EntryClickListener implements AdapterView.OnItemClickListener {

	final WhiteListView owner;
	
	EntryClickListener(WhiteListView whiteListView) {
		this.owner = whiteListView;
	}

	/**
	 * position indexes items directly, so items must stay in the same order as the adapter rows.
	 * code2 is the row id.
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		// determine entry id
		int entryId = ((CodedItem)owner.items.get(position)).code2;
		
		// open edit dialog
		WhiteListView.showEditEntryDialog(owner, entryId);
	}

}
