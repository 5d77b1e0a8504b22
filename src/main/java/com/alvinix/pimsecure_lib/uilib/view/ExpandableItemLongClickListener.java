/*
 * Forwards long presses on the expandable list to the owner's onItemLongClick and returns true, so
 * the list treats the press as consumed and applies no further long-press handling.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.view.View;
import android.widget.AdapterView;

final class ExpandableItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final BaseExpandableListView owner;

	ExpandableItemLongClickListener(
			BaseExpandableListView baseExpandableListView) {
		owner = baseExpandableListView;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.onItemLongClick(parent, view, position, id);
		return true;
	}
}
