/*
 * Runnable that broadcasts set_allsms_read through the owner's context; SmsBlockView.onStart posts
 * it 3000 ms later so AllSmsReadReceiver marks all blocked SMS read.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;

final class BroadcastAllReadTask implements Runnable {
	private final SmsBlockView owner;

	BroadcastAllReadTask(SmsBlockView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent i = new Intent("com.alvinix.pimsecure_lib.set_allsms_read");
		owner.context.sendBroadcast(i);
	}
}
