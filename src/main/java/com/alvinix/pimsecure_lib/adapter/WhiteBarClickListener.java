package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.item.LabeledItem;

/**
 * "Add to white list" strip of a blocked-call row. It carries only the row's id, so the row is
 * looked up among the adapter's items when clicked.
 */
final class WhiteBarClickListener implements View.OnClickListener {
	final ActionListAdapter2 adapter;
	private final int id;

	WhiteBarClickListener(ActionListAdapter2 adapter, int id) {
		this.adapter = adapter;
		this.id = id;
	}

	@Override
	public final void onClick(View v) {
		for (int i = 0; i < adapter.getCount(); i++) {
			Object o = adapter.getItem(i);
			if (o instanceof LabeledItem && ((LabeledItem) o).kind == id) {
				LabeledItem item = (LabeledItem) o;
				adapter.showAddToWhiteListDialog(item.title, item.label);
				return;
			}
		}
	}
}
