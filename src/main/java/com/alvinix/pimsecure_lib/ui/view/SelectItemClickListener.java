/*
 * Handles a tap on a row of the app list. Position indexes filteredItems, so it picks the item as
 * currently filtered. The listener flips the row's checkbox and the item's checked field, and adds
 * or removes the item and its position string in selectedItems and selectedNames. It ends with
 * updateButtons.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final AppListView owner;

	SelectItemClickListener(AppListView listView) {
		this.owner = listView;
	}

	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		ListItem obj = this.owner.filteredItems.get(position);
		AppInfo fi = (AppInfo) obj;

		AppViewHolder holder = (AppViewHolder) view.getTag();
		boolean checked = holder.checkBox.getChecked() ? false : true;
		holder.checkBox.setChecked(checked);
		fi.checked = checked;
		if (checked) {
			this.owner.selectedItems.add(obj);
			this.owner.selectedNames.add(String.valueOf(position));
		} else {
			this.owner.selectedItems.remove(obj);
			this.owner.selectedNames.remove(String.valueOf(position));
		}
		this.owner.updateButtons();
	}
}
