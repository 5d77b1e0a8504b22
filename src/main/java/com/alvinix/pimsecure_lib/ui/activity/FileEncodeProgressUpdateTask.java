/*
 * Advances the shared file-encode progress dialog by one step and shows the current item's name;
 * sharedProgressView must already have been created.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.backup.FileBean;

final class FileEncodeProgressUpdateTask implements Runnable {
	private final FileBean item;
	FileEncodeProgressUpdateTask(FileBean item) {
		this.item = item;
	}
	@Override
	public final void run() {
		SecurityFileEncodeActivity.sharedProgressView.setMessage2(item.srcName);
		SecurityFileEncodeActivity.sharedProgressView.incrementProgress();
	}
}
