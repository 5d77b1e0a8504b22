/*
 * Handles a tap on a whole row of the APK list. It flips the row's checkbox and the item's checked
 * field, adds or removes the item and its position string in the owner's selection lists, then
 * calls refreshSelection. It reads the row's ViewHolder from its tag, so it relies on rows built
 * by ApkListAdapter.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ApkBackupView owner;

	ItemClickListener(ApkBackupView owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListItem obj = this.owner.items2.get(position);
		AppInfo fi = (AppInfo) obj;

		ViewHolder holder = (ViewHolder)view.getTag();
		boolean checked = holder.checkBox.getChecked() ? false : true;
		holder.checkBox.setChecked(checked);
		fi.checked = checked;
		if (checked) {
			this.owner.selectedItems.add(obj);
			this.owner.selectedKeys.add(String.valueOf(position));
		} else {
			this.owner.selectedItems.remove(obj);
			this.owner.selectedKeys.remove(String.valueOf(position));
		}
		this.owner.refreshSelection();
	}
}
