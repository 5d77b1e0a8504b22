/*
 * Prepares and shows the downloader's progress dialog on the handler's thread. The download thread
 * serves as both the cancel button and the close listener, so either one clears the shared flag.
 * The task is posted before the thread starts, so its reset to 0 runs before any progress task the
 * thread posts later.
 */
package com.alvinix.pim.update;

import android.view.View;

import com.alvinix.pimsecure_lib.R;

final class ShowProgressDialog implements Runnable {
	final UpdateDownloader owner;
	private final int strId;
	private final Thread downloadThread;

	ShowProgressDialog(UpdateDownloader owner, int strId, Thread downloadThread) {
		this.owner = owner;
		this.strId = strId;
		this.downloadThread = downloadThread;
	}
	@Override
	public final void run() {
			owner.progressDialog.setTitle(owner.context
							.getResources()
							.getString(
									strId));
			owner.progressDialog
					.setCancelButton(R.string.cancelButton,
							(View.OnClickListener) downloadThread);
			owner.progressDialog.setOnCloseListener((View.OnClickListener) downloadThread);
			owner.progressDialog.show();
			owner.progressDialog.setProgress(0);
	}
}
