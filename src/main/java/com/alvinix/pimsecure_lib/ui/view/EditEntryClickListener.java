/*
 * Handles the Save button of the edit-entry dialog. It reads the new number and description,
 * checks the black list and then the white list for that number, and either updates the edited row
 * in place or opens a duplicate dialog whose buttons go to the EditBlack or EditDuplicate confirm
 * and cancel listeners. entryId names the white row being edited and is passed on to those
 * listeners.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.EditText;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class EditEntryClickListener implements View.OnClickListener {

	final WhiteListView owner;
	private final EditText nameField;
	private final EditText descriptionField;
	private final BaseDialog dialog;
	private final int entryId;
	
	EditEntryClickListener(WhiteListView whiteListView,
			EditText entryNameField, EditText entryDescriptionField,
			BaseDialog entryEditDialog, int i) {
		this.owner = whiteListView;
		this.nameField = entryNameField;
		this.descriptionField = entryDescriptionField;
		this.dialog = entryEditDialog;
		this.entryId = i;
	}

	@Override
	public final void onClick(View v) {
		// obtain values from view
		String name = this.nameField.getText().toString().trim();
		String description = this.descriptionField.getText().toString().trim();
		// A number that is blank after trimming leaves the dialog open and changes nothing.
		if(!(name.length() == 0)){
			// close dialog
			dialog.dismiss();
			
			// perform lookup in black list and white list
			FilterDao filterDao = new FilterDao(owner.uiActivity);
			filterDao.open();
			CodedItem entry = filterDao.findBlackByNumber(name);
			if(entry == null){
				entry = filterDao.findWhiteByNumber(name);
				// A white match counts as a duplicate only when it is another row; editing row 7
				// without changing its number finds row 7 itself, so it falls through to a plain
				// update.
				if(!(entry == null) && entry.code2 != entryId){
					// duplicate entry in white list
					// open dialog
					BaseDialog duplicateDialog = new BaseDialog(owner.uiActivity);
					duplicateDialog.setTitle(R.string.duplicateTitle);
					duplicateDialog.setMessage(owner.uiActivity.getString(R.string.duplicateEntryMessage, name));
					duplicateDialog.setPositiveButton(R.string.saveButton, new EditDuplicateConfirmListener(this, entryId, entry, name, description, duplicateDialog), 31);
					duplicateDialog.setNeutralButton(R.string.cancelButton, new EditDuplicateCancelListener(this, duplicateDialog));
					duplicateDialog.show();
				} else {
					// update entry in white list
					filterDao.updateWhite(entryId, name, description);
				}
			} else {
				// duplicate entry in black list
				// open dialog
				BaseDialog duplicateDialog = new BaseDialog(owner.uiActivity);
				duplicateDialog.setTitle(R.string.duplicateTitle);
				duplicateDialog.setMessage(owner.uiActivity.getString(R.string.duplicateEntryMessage, name));
				duplicateDialog.setPositiveButton(R.string.saveButton, new EditBlackConfirmListener(this, entry, entryId, name, description, duplicateDialog), 31);
				duplicateDialog.setNeutralButton(R.string.cancelButton, new EditBlackCancelListener(this, duplicateDialog));
				duplicateDialog.show();
			}
			// The lists are reloaded here even while a duplicate dialog is pending, and again by
			// that dialog's confirm listener.
			filterDao.close();
			
			// reload data
			owner.fetchData();
			
			// update display
			owner.onMessageRefresh();
		}
	}

}
