/*
 * Positive action of the delete dialog; it starts a new thread running
 * ImageDecodeSecondRefreshTask, which calls processSelected(1).
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class ImageDecodeConfirmTask implements Runnable {
	final ImageDecodeClickListener owner;
	ImageDecodeConfirmTask(ImageDecodeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		new Thread(new ImageDecodeSecondRefreshTask(this)).start();
	}
}
