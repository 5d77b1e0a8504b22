/*
 * Toggles the SMS row (index 1). On API level 19 and later it only shows the sms_unsupported toast
 * and never changes the box. Below that it follows the same rules as the other rows: checking
 * needs a backup in restore mode or data in backup mode, and unchecking is always allowed. The
 * bottom bar is updated after each toggle.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.backup.BackupLog;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class SecondItemClickListener implements View.OnClickListener {
    final BackupPickerView owner;

    SecondItemClickListener(BackupPickerView backuppickerview) {
        this.owner = backuppickerview;
    }
	@Override
	public final void onClick(View v) {
        if(ComodoPimApplication.sdkVersion >= 19){
            ToastManager.show(owner.context.getString(R.string.sms_unsupported));

        }else{
		CheckBoxView checkBox = owner.checkBoxes.get(1);
		if (owner.mode == BackupPickerView.MODE_RESTORE) {
			if (!checkBox.getChecked() && !BackupLog.getInstance().isBackedUp(1)) {
				
				ToastManager.showResource(R.string.item_not_backed_up);
				return;
			}
		} else {
			if (!checkBox.getChecked() && !owner.items.get(1).isAvailable()) {
				ToastManager.showResource(R.string.item_no_data);
				return;
			}
		}
		checkBox.setChecked(!checkBox.getChecked());
		owner.updateBottomBar();
        }
	}

}
