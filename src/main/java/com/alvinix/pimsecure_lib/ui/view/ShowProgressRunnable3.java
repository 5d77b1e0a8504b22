/*
 * Posted by showProgress: it dismisses any earlier progress dialog, then stores and shows a new
 * cancelable BackupProgressDialog for the given mode and BackupManager, which dismissProgress
 * later closes.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pim.sbackup.BackupManager;

final class ShowProgressRunnable3 implements Runnable {
    final BackupPickerView owner;
	private final int mode;
	private final BackupManager backup;

    ShowProgressRunnable3(BackupPickerView view, int value, BackupManager backupmanager) {
        this.owner = view;
		this.mode = value;
		this.backup = backupmanager;
    }
	@Override
	public final void run() {
		
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		owner.progressDialog = new BackupProgressDialog(owner.context, mode, backup);
		owner.progressDialog.setCancelable(true);
		owner.progressDialog.show();

	}
}
