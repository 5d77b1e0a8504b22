/*
 * Posted by showListDialog to show the result list on the handler's thread. It dismisses any
 * dialog still showing in the picker's shared field. It then stores a new MessageDialog there with
 * the title, the lists of BackupStatus, the subtitle and the mode, plus an OK button that
 * dismisses it.
 */
package com.alvinix.pimsecure_lib.ui.view;

import java.util.List;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.MessageDialog;

final class ShowListDialogRunnable implements Runnable{
    final BackupPickerView owner;
	private final String title;
	private final List items;
	private final String subtitle;
	private final int mode;

    ShowListDialogRunnable(BackupPickerView view, String titleString, List list, String string, int value) {
        this.owner = view;
		this.title = titleString;
		this.items = list;
		this.subtitle = string;
		this.mode = value;
    }
    
	@Override
	public final void run() {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}

		owner.dialog = new MessageDialog(owner.context);
		owner.dialog.setTitle(title);
		((MessageDialog) owner.dialog).setItems(items, subtitle, mode);
		owner.dialog.setPositiveButton(R.string.ok, new DismissListDialogClickListener(this), 31);
		owner.dialog.show();
	}
    
}
