/*
 * Advances by one step the dialog captured when the task was posted, so a later setDialog cannot
 * redirect queued updates.
 */
package com.alvinix.pim.update;

import com.alvinix.pimsecure_lib.uilib.view.DownloadProgressDialog;

final class ProgressUpdateTask implements Runnable {
	final DownloadThread owner;
	private final DownloadProgressDialog dialog;
	ProgressUpdateTask(DownloadThread owner, DownloadProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public final void run() {
		dialog.incrementProgress();
	}
}
