/*
 * Disables the current backup item's view, and is posted only when that view is non-null.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class DisableButtonRunnable implements Runnable {
	final BackupRunnable owner;

	DisableButtonRunnable(BackupRunnable p_runnable) {
		owner = p_runnable;
	}


	@Override
	public final void run() {
		owner.task.getView().setEnabled(false);
		return;
	}
}
