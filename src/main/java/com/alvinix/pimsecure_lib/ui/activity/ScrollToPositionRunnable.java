/*
 * Posted task that smoothly scrolls the scan log list to the row that a ScanLogItemClickListener
 * click just toggled.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class ScrollToPositionRunnable implements Runnable {
	ScrollToPositionRunnable(final ScanLogItemClickListener listener,
			final int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public final void run() {
		this.listener.activity.logList
				.smoothScrollToPosition(this.position);
	}

	final ScanLogItemClickListener listener;
	private final int position;
}
