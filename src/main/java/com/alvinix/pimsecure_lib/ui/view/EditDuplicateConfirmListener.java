/*
 * Merges two white entries when an edit gives one of them the number the other already holds and
 * the user confirms.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class EditDuplicateConfirmListener implements View.OnClickListener {

	final EditEntryClickListener owner;
	private final int entryId;
	private final CodedItem existingEntry;
	private final String name;
	private final String description;
	private final BaseDialog dialog;
	
	EditDuplicateConfirmListener(EditEntryClickListener editEntryClickListener,
			int entryId, CodedItem entry, String name, String description,
			BaseDialog duplicateDialog) {
		this.owner = editEntryClickListener;
		this.entryId = entryId;
		this.existingEntry = entry;
		this.name = name;
		this.description = description;
		this.dialog = duplicateDialog;
	}

	@Override
	public final void onClick(View v) {
		FilterDao filterDao;
		// delete old entry
		filterDao = new FilterDao(owner.owner.uiActivity);
		filterDao.open();
		// The edited row is removed and the other row, found by number, receives the new values;
		// for example, editing row 7 to a number held by row 9 deletes row 7 and updates row 9,
		// leaving one row.
		filterDao.deleteWhite(entryId);
		filterDao.updateWhite(existingEntry.code2, name, description);
		filterDao.close();
		dialog.dismiss();
		
		// reload data
		owner.owner.fetchData();
		
		// update display
		owner.owner.onMessageRefresh();
	}

}
