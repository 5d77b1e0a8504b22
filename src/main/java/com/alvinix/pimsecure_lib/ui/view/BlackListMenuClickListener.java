/*
 * Carries out the action picked from the long-press menu for one CodedItem. Position 0 edits and 1
 * deletes by item.code2; 2 calls and 3 opens SMS to item.value, all through BlackListView's static
 * access$ methods. The positions must follow the order of the blacklist_item_actions array that
 * BlackListItemLongClickListener loads. The dialog is closed after every choice, including unknown
 * positions.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class BlackListMenuClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Gives access to the BlackListView through owner.host. Every action and toast here is reached
	 * this way.
	 */
	final BlackListItemLongClickListener owner;
	private final CodedItem item;
	private final ListDialog dialog;
	
	BlackListMenuClickListener(BlackListItemLongClickListener owner,CodedItem item, ListDialog dialog) {
		this.owner = owner;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (position) {
		case 0:
			//edit
			BlackListView.access$1100(this.owner.host, this.item.code2);
			break;

		case 1:
			// delete
			BlackListView.access$1200(this.owner.host, this.item.code2);
			break;
			
		case 2:
			// call
			if(ComodoPimApplication.debugMode) {
				ToastManager.show(this.owner.host.hostActivity.getString(R.string.action_unavailable));
				break;
			}
			BlackListView.access$1300(this.owner.host, this.item.value);
			break;
			
		case 3:
			// sms
			if(ComodoPimApplication.debugMode) {
				ToastManager.show(this.owner.host.hostActivity.getString(R.string.action_unavailable));
				break;
			}
			BlackListView.access$1400(this.owner.host, this.item.value);
			break;

		default:
			break;
		}
		// Outside the switch, so every position, including the default, closes the menu.
		this.dialog.dismiss();
	}
}
