/*
 * Posted through the picker's handler by dismissProgress, so the current progress dialog closes on
 * the handler's thread.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class DismissProgressRunnable implements Runnable {
    final BackupPickerView owner;

    DismissProgressRunnable(BackupPickerView view) {
        this.owner = view;
    }

	@Override
	public final void run() {		
		owner.progressDialog.dismiss();
	}
    
}
