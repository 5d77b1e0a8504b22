/*
 * Shows the result dialog with the activity's current success and fail counts and the index given
 * at construction.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class ImageDecodeScanTask implements Runnable {
	final SecurityImageDecodeActivity activity;
	private final int index;
	ImageDecodeScanTask(SecurityImageDecodeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	@Override
	public final void run() {
		activity.showResultDialog(activity.successCount, activity.failCount, index);
	}
}
