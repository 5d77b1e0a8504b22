/*
 * Toggles a checkbox in an AppListView row and mirrors the new state into the row's ListItem and
 * the parent's two selection collections, then lets the parent refresh its buttons.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class CheckItemListener implements View.OnClickListener {

	CheckItemListener(AppListView parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View view) {
		CheckBoxView tBoxView = (CheckBoxView) view;
		boolean flag = tBoxView.getChecked();
		boolean flag1 = !flag;
		tBoxView.setChecked(flag1);
		// The tag must be an Integer index into parent.filteredItems; selectedNames keeps that
		// index as text, so row 3 adds or removes "3".
		int i = ((Integer) tBoxView.getTag()).intValue();
		ListItem tItem = parent.filteredItems.get(i);
		tItem.selected = flag1;
		if (flag1) {
			parent.selectedItems.add(tItem);
			parent.selectedNames.add((new StringBuilder(String.valueOf(i)))
					.toString());
		}
		else {
			parent.selectedItems.remove(tItem);
			parent.selectedNames.remove((new StringBuilder(String.valueOf(i)))
					.toString());
		}
		parent.updateButtons();
	}
	
	final AppListView parent;
}
