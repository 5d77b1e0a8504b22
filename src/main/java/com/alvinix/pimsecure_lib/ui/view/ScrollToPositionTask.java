/*
 * Runnable that smoothly scrolls the SmsBlockView list to a clicked row; it is posted to the
 * refresh handler, so it runs after the click handler's adapter notify has been queued.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ScrollToPositionTask implements Runnable {
	private final SmsItemClickListener owner;
	private final int position;

	ScrollToPositionTask(SmsItemClickListener owner,
			int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		owner.owner.listView.smoothScrollToPosition(position);
	}
}
