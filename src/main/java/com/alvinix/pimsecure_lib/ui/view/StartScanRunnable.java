/*
 * Sets the dialog's total to the number of selected items, then starts ScanRunnable on a new
 * thread.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class StartScanRunnable implements Runnable {
	final BackupRunnable owner;
	
	StartScanRunnable(BackupRunnable p_runnable) {
		owner = p_runnable;
	}

	@Override
	public final void run() {
		owner.owner.getProgressDialog().setTotal(owner.owner.selectedItems.size());
		new Thread(new ScanRunnable(this)).start();
	}
}
