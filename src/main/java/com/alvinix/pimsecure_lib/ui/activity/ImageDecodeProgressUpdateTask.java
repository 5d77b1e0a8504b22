/*
 * Advances the activity's progress dialog by one step and shows the current item's source name;
 * the dialog must already exist.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.backup.FileBean;

final class ImageDecodeProgressUpdateTask implements Runnable {
	final SecurityImageDecodeActivity activity;
	private final FileBean item;
	ImageDecodeProgressUpdateTask(SecurityImageDecodeActivity activity, FileBean item) {
		this.activity = activity;
		this.item = item;
	}
	@Override
	public final void run() {
		activity.dialog.setMessage2(item.srcName);
		
		activity.dialog.incrementProgress();
	}
}
