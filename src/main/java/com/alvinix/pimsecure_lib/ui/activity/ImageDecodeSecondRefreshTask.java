/*
 * Thread body started from the delete confirmation; it runs processSelected(1) on the activity
 * through its owner chain.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class ImageDecodeSecondRefreshTask implements Runnable {
	final ImageDecodeConfirmTask owner;
	ImageDecodeSecondRefreshTask(ImageDecodeConfirmTask owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.owner.activity.processSelected(1);
	}
}
