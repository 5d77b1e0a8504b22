/*
 * Posted once per worker before it runs: puts the step's formatted message on the dialog's second
 * line, then advances the progress count.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class UpdateStatusRunnable implements Runnable {
	final BackupRunnable owner;

	UpdateStatusRunnable(BackupRunnable p_runnable) {
		owner = p_runnable;
	}

	@Override
	public final void run() {
		owner.owner.getProgressDialog().setMessage2(owner.task.getFormattedMessage());
		owner.owner.getProgressDialog().incrementProgress();
		return;
	}
}
