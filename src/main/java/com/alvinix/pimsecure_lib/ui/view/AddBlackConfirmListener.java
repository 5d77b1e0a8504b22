/*
 * Moves a number from the black list to the white list when the user confirms the duplicate dialog
 * shown while adding. The black row found by number is deleted and a new white row is inserted
 * with the typed values, then the white list is reloaded and redrawn.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AddBlackConfirmListener implements View.OnClickListener {

	final AddEntryClickListener owner;
	private final CodedItem existingEntry;
	private final String name;
	private final String description;
	private final BaseDialog dialog;
	
	AddBlackConfirmListener(AddEntryClickListener addEntryClickListener,
			CodedItem entry, String name, String description,
			BaseDialog duplicateDialog) {
		this.owner = addEntryClickListener;
		this.existingEntry = entry;
		this.name = name;
		this.description = description;
		this.dialog = duplicateDialog;
	}

	@Override
	public final void onClick(View v) {
		// delete existing entry and replace it with supplied values
		FilterDao filterDao = new FilterDao(owner.owner.uiActivity);
		filterDao.open();
		// code2 is the id of the black row that findBlackByNumber returned.
		filterDao.deleteBlack(existingEntry.code2);
		filterDao.insertWhite(name, description);
		filterDao.close();
		dialog.dismiss();
		
		// reload data
		owner.owner.fetchData();
		
		// update display
		owner.owner.onMessageRefresh();
	}

}
