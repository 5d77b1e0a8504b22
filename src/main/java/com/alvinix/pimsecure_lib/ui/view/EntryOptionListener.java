/*
 * Carries out the option picked from the long-press menu for one white entry. Positions 0 to 3
 * edit the entry, delete it, call its number or text it, and the menu is closed afterwards in
 * every case.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class EntryOptionListener implements AdapterView.OnItemClickListener {

	final EntryLongClickListener parent;
	private final CodedItem entry;
	private final ListDialog optionsDialog;
	
	EntryOptionListener(EntryLongClickListener entryLongClickListener, CodedItem entry, ListDialog listDialog) {
		this.parent = entryLongClickListener;
		this.entry = entry;
		this.optionsDialog = listDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		switch(position){
		case 0:
			// edit entry
			WhiteListView.showEditEntryDialog(parent.owner, entry.code2);
			break;
		case 1:
			// delete entry
			WhiteListView.deleteEntry(parent.owner, entry.code2);
			break;
		case 2:
			// call
			if(ComodoPimApplication.debugMode){
				ToastManager.show(parent.owner.uiActivity.getString(R.string.featureUnavailable));
				break;
			}
			// value holds the phone number, while code2 holds the row id used for editing and
			// deleting.
			WhiteListView.callNumber(parent.owner, entry.value);
			break;
		case 3:
			// send sms
			if(ComodoPimApplication.debugMode){
				ToastManager.show(parent.owner.uiActivity.getString(R.string.featureUnavailable));
				break;
			}
			WhiteListView.sendSms(parent.owner, entry.value);
			break;
		}
		
		// close dialog
		optionsDialog.dismiss();
	}

}
