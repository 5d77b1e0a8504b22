/*
 * Fills the download thread's current dialog to 100 on the handler's thread after all URLs finish.
 */
package com.alvinix.pim.update;

final class ProgressCompleteTask implements Runnable {
	final DownloadThread owner;
	ProgressCompleteTask(DownloadThread owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.dialog.setProgress(100);
	}
}
