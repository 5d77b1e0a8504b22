/*
 * Loads the archive list off the UI thread. It posts the progress dialog, waits 100 ms, refills
 * items2 through listBackupApks, then posts HideProgressRunnable to redraw. An interruption during
 * the wait is ignored and the load still runs.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class LoadListRunnable implements Runnable {
	final ApkBackupView owner;

	LoadListRunnable(ApkBackupView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.post(new ShowProgressRunnable2(this));
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		owner.items2.clear();
		owner.apkScanner.listBackupApks(owner.items2);

		owner.handler.post(new HideProgressRunnable(this));
	}
}
