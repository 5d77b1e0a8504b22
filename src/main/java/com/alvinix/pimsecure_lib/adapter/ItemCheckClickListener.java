package com.alvinix.pimsecure_lib.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.alvinix.pimsecure_lib.item.LabeledItem;

/**
 * Check box of a blocked-call row in edit mode: copies its state into the row, which the page's
 * delete-selected and select-all read.
 */
final class ItemCheckClickListener implements View.OnClickListener {
	final ActionListAdapter2 adapter;
	private final LabeledItem item;

	ItemCheckClickListener(ActionListAdapter2 adapter, LabeledItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		item.checked = ((CheckBox) v).isChecked();
	}
}
