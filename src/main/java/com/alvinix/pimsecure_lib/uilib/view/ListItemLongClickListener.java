/*
 * Passes long presses to the owning BaseListView's onItemLongClick and returns true, so the list
 * treats each press as handled.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.view.View;
import android.widget.AdapterView;

final class ListItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final BaseListView owner;

	ListItemLongClickListener(BaseListView baseListView) {
		owner = baseListView;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.onItemLongClick(parent, view, position, id);
		return true;
	}
}
