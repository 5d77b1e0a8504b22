/*
 * Toggles a row's checkbox in the APK list and mirrors the change into the item's selected flag
 * and into the owning view's two selection lists, then calls refreshSelection so the bars and
 * labels follow.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.item.ListItem;

final class CheckClickListener implements View.OnClickListener {
	private final ApkListAdapter owner;
	private final ViewHolder holder;

	CheckClickListener(ApkListAdapter adapter, ViewHolder holder) {
		this.owner = adapter;
		this.holder = holder;
	}

	public void onClick(View view) {
		boolean checked = this.holder.checkBox.getChecked() ? false : true;
		this.holder.checkBox.setChecked(checked);

		// The tag is the position set at the row's last bind, so it names the item the row
		// currently shows.
		int index = ((Integer) this.holder.checkBox.getTag()).intValue();

		ListItem obj = this.owner.items.get(index);
		obj.selected = checked;

		if (checked) {
			this.owner.owner.selectedItems.add(obj);
			// The position string is what getView checks to restore this tick after the row is
			// recycled.
			this.owner.owner.selectedKeys.add(String.valueOf(index));
		} else {
			this.owner.owner.selectedItems.remove(obj);
			this.owner.owner.selectedKeys.remove(String.valueOf(index));
		}
		this.owner.owner.refreshSelection();
	}
}
