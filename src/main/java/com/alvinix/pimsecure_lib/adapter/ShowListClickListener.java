/*
 * Opens a dialog listing the contact_actions strings for one rule row. ListItemClickListener
 * handles the chosen entry and reads this listener's position, label and phone number.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

import java.util.ArrayList;

final class ShowListClickListener implements View.OnClickListener {
	int position;
	String label;
	String phoneNumber;
	final RuleListAdapter owner;
	
	public ShowListClickListener(RuleListAdapter outter, int idx, String number, String s) {
		this.owner = outter;
		this.position = idx;
		this.phoneNumber = number;
		this.label = s;
	}

	@Override
	public final void onClick(View v) {
		ArrayList<com.alvinix.pimsecure_lib.item.ListItem> array = new ArrayList<com.alvinix.pimsecure_lib.item.ListItem>();
		
		String[] res = this.owner.context.getResources().getStringArray(R.array.contact_actions);
		// Entries are added in array order, and ListItemClickListener acts on positions 0 to 4.
		// The order of the array therefore decides which action each entry triggers.
		for (int idx = 0; idx < res.length; idx++) {
			array.add(new TextItem(res[idx]));
		}

		ListDialog dialog = new ListDialog(this.owner.context);
        dialog.setTitle(R.string.select_action);
        dialog.setItems(array);
        dialog.setItemClickListener(new ListItemClickListener(this, dialog));
        dialog.show();
	}
}
