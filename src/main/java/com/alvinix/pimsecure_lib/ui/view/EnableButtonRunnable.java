/*
 * Re-enables the current backup item's view, and is posted about a second after
 * DisableButtonRunnable.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class EnableButtonRunnable implements Runnable {
	final BackupRunnable owner;
	
	EnableButtonRunnable(BackupRunnable p_runnable) {
		owner = p_runnable;
	}

	@Override
	public final void run() {
		owner.task.getView().setEnabled(true);
		return;
	}
	
}
