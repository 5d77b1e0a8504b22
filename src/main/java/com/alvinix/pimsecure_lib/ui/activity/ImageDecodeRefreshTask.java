/*
 * Thread body for the decode button; it runs processSelected(0) on the activity off the UI thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class ImageDecodeRefreshTask implements Runnable {
	final ImageDecodeClickListener owner;
	ImageDecodeRefreshTask(ImageDecodeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.activity.processSelected(0);
	}
}
