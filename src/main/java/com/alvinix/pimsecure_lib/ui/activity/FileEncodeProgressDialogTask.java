/*
 * Replaces the static progress dialog shared through SecurityFileEncodeActivity with a new
 * cancelable BackupProgressDialog. The new dialog is tied to the given BackupManager callback, and
 * its total is the static selectedCount. The task builds and shows views, so it must run on the UI
 * thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.BackupProgressDialog;

final class FileEncodeProgressDialogTask implements Runnable {
	private final Context context;
	private final BackupManager callback;
	FileEncodeProgressDialogTask(Context context, BackupManager callback) {
		this.context = context;
		this.callback = callback;
	}
	@Override
	public final void run() {
		// The previous dialog is dismissed first, so two never stay on screen.
		if(SecurityFileEncodeActivity.sharedProgressView != null) {
			SecurityFileEncodeActivity.sharedProgressView.dismiss();
		}

		SecurityFileEncodeActivity.sharedProgressView = new BackupProgressDialog(
			context, R.string.file_encode_progress_title, callback);
			SecurityFileEncodeActivity.sharedProgressView.setCancelable(true);
			SecurityFileEncodeActivity.sharedProgressView.setTotal(SecurityFileEncodeActivity.selectedCount);
		SecurityFileEncodeActivity.sharedProgressView.show();
	}
}
