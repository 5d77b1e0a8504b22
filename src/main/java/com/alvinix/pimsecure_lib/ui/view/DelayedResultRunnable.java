/*
 * Runs on its own thread and waits about 200 ms. It then posts a ResultDisplayRunnable carrying
 * the collected results and the result type to the picker view's handler.
 */
package com.alvinix.pimsecure_lib.ui.view;

import java.util.List;

final class DelayedResultRunnable implements Runnable {
	final BackupRunnable owner;
	private final List items;
	private final int resultType;


	DelayedResultRunnable(final BackupRunnable p_runnable, final List list,
			final int type) {
		owner = p_runnable;
		this.items = list;
		this.resultType = type;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(200L);
		} catch (InterruptedException e) {
		}
		owner.owner.postToHandler(new ResultDisplayRunnable(this, items, resultType));
		return;
	}
}
