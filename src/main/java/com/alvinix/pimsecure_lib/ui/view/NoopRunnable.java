/*
 * The negative action of the delete confirmation; it does nothing, so cancelling leaves the files
 * and the selection as they were.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class NoopRunnable implements Runnable {
	final DeleteClickListener owner;

	NoopRunnable(DeleteClickListener listener) {
		this.owner = listener;
	}

	public void run() {
	}
}
