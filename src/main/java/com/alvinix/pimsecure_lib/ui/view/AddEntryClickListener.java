/*
 * Handles the Add button of the add-entry dialog. It reads the number from the name field and the
 * description, checks the black list and then the white list for that number, and either inserts a
 * new white entry or opens a duplicate dialog whose buttons go to the AddBlack or AddDuplicate
 * confirm and cancel listeners. Those listeners carry this instance and reach the list view
 * through its owner field.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.TextView;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AddEntryClickListener implements View.OnClickListener {

	final WhiteListView owner;
	private final TextView nameField;
	private final TextView descriptionField;
	private final BaseDialog dialog;
	
	AddEntryClickListener(WhiteListView whiteListView,
			TextView entryNameField, TextView entryDescriptionField,
			BaseDialog entryEditDialog) {
		this.owner = whiteListView;
		this.nameField = entryNameField;
		this.descriptionField = entryDescriptionField;
		this.dialog = entryEditDialog;
	}

	@Override
	public final void onClick(View v) {
		// obtain values from view
		String name = nameField.getText().toString().trim();
		String description = descriptionField.getText().toString().trim();
		// A number that is empty after trimming does nothing, so the dialog stays open; for
		// example "   " trims to "" and is ignored.
		if(!(name.length() == 0)){
			// close dialog
			dialog.dismiss();
			
			// perform lookup in black list and white list
			FilterDao filterDao = new FilterDao(owner.uiActivity);
			filterDao.open();
			// The black list is checked first, so a number that is on both lists gets the
			// black-list dialog.
			CodedItem entry = filterDao.findBlackByNumber(name);
			if(entry == null){
				entry = filterDao.findWhiteByNumber(name);
				if(entry == null){
					// no duplicates exist; insert new entry
					filterDao.insertWhite(name, description);
				} else {
					// duplicate entry in white list
					// open dialog
					BaseDialog duplicateDialog = new BaseDialog(owner.uiActivity);
					duplicateDialog.setTitle(R.string.duplicateTitle);
					duplicateDialog.setMessage(owner.uiActivity.getString(R.string.duplicateEntryMessage, name));
					duplicateDialog.setPositiveButton(R.string.saveButton, new AddDuplicateConfirmListener(this, entry, name, description, duplicateDialog), 31);
					duplicateDialog.setNeutralButton(R.string.cancelButton, new AddDuplicateCancelListener(this, duplicateDialog));
					duplicateDialog.show();
				}
			} else {
				// duplicate entry in black list
				// open dialog
				BaseDialog duplicateDialog = new BaseDialog(owner.uiActivity);
				duplicateDialog.setTitle(R.string.duplicateTitle);
				duplicateDialog.setMessage(owner.uiActivity.getString(R.string.duplicateNumberMessage, name));
				duplicateDialog.setPositiveButton(R.string.saveButton, new AddBlackConfirmListener(this, entry, name, description, duplicateDialog), 31);
				duplicateDialog.setNeutralButton(R.string.cancelButton, new AddBlackCancelListener(this, duplicateDialog));
				duplicateDialog.show();
			}
			// The DAO is closed while a duplicate dialog may still be open; the confirm listeners
			// open their own DAO.
			filterDao.close();
			
			// reload data
			owner.fetchData();
			
			// update display
			owner.onMessageRefresh();
		}
	}

}
