/*
 * Forwards list item clicks to the owner's onItemClick with only the clicked view and its
 * position; the parent and the row id are dropped.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final BaseListView owner;

	ListItemClickListener(BaseListView baseListView) {
		owner = baseListView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.onItemClick(view, position);
	}
}
