/*
 * Overwrites an existing white entry when the user confirms adding a number that is already on the
 * white list. The row found by number gets the typed number and description, so no second row with
 * that number is created. The list is then reloaded from the database and redrawn.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AddDuplicateConfirmListener implements View.OnClickListener {

	final AddEntryClickListener owner;
	private final CodedItem existingEntry;
	private final String name;
	private final String description;
	private final BaseDialog dialog;
	
	AddDuplicateConfirmListener(AddEntryClickListener addEntryClickListener,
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
		// update entry in database
		FilterDao filterDao = new FilterDao(owner.owner.uiActivity);
		filterDao.open();
		filterDao.updateWhite(existingEntry.code2, name, description);
		filterDao.close();
		dialog.dismiss();
		
		// reload data
		owner.owner.fetchData();
		
		// update display
		owner.owner.onMessageRefresh();
	}

}
