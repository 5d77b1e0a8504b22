/*
 * Negative action of the delete confirmation dialog; running it leaves everything unchanged.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class ImageDecodeNoOpTask implements Runnable {
	final ImageDecodeClickListener owner;
	ImageDecodeNoOpTask(ImageDecodeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
	}
}
