/*
 * Toggles the first row (contacts, index 0) when its row or box is tapped. Checking is refused
 * with a toast when restore mode finds no backup for index 0, or when backup mode finds the worker
 * has no data. Unchecking is always allowed, and the bottom bar is updated after each toggle.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.backup.BackupLog;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class FirstItemClickListener implements View.OnClickListener {
    final BackupPickerView owner;

    FirstItemClickListener(BackupPickerView view) {
        this.owner = view;
    }

	@Override
	public final void onClick(View v) {
		CheckBoxView checkBox = owner.checkBoxes.get(0);
		if (owner.mode == BackupPickerView.MODE_RESTORE) {
			if (!checkBox.getChecked() && !BackupLog.getInstance().isBackedUp(0)) {
				ToastManager.showResource(R.string.item_not_backed_up);
				return;
			}
		} else {
			if (!checkBox.getChecked() && !owner.items.get(0).isAvailable()) {
				ToastManager.showResource(R.string.item_no_data);
				return;
			}
		}
		checkBox.setChecked(!checkBox.getChecked());
		owner.updateBottomBar();
	}
    
}
