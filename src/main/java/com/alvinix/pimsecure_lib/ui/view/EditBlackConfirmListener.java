/*
 * Applies an edit whose new number is already on the black list, once the user confirms. The black
 * row holding that number is deleted and the edited white row takes the new number and
 * description. The list is then reloaded and redrawn.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class EditBlackConfirmListener implements View.OnClickListener {

	final EditEntryClickListener owner;
	private final CodedItem existingEntry;
	/**
	 * entryId is the white row being edited, while existingEntry is the black row, so the two ids
	 * refer to different tables.
	 */
	private final int entryId;
	private final String name;
	private final String description;
	private final BaseDialog dialog;
	
	EditBlackConfirmListener(EditEntryClickListener editEntryClickListener,
			CodedItem entry, int entryId, String name, String description,
			BaseDialog duplicateDialog) {
		this.owner = editEntryClickListener;
		this.existingEntry = entry;
		this.entryId = entryId;
		this.name = name;
		this.description = description;
		this.dialog = duplicateDialog;
	}

	@Override
	public final void onClick(View v) {
		// remove entry from black list and update white list entry
		FilterDao filterDao = new FilterDao(owner.owner.uiActivity);
		filterDao.open();
		filterDao.deleteBlack(existingEntry.code2);
		filterDao.updateWhite(entryId, name, description);
		filterDao.close();
		dialog.dismiss();
		
		// reload data
		owner.owner.fetchData();
		
		// update display
		owner.owner.onMessageRefresh();
	}

}
