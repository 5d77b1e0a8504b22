/*
 * Thread body for the encode button; it runs encodeSelected on the activity off the UI thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class ImageEncodeRunTask implements Runnable {
	final ImageEncodeClickListener owner;
	ImageEncodeRunTask(ImageEncodeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.activity.encodeSelected();
	}
}
