/*
 * When a blocked SMS arrives, asks the owning SmsBlockView to reload by sending message 100 to its
 * refreshHandler3, but only while the FilterActivity's active tab is 0.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;

final class BlockSmsReceiver extends BroadcastReceiver {
	private final SmsBlockView owner;

	BlockSmsReceiver(SmsBlockView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The cast requires the owner's activity to be a FilterActivity; any other activity type
		// throws ClassCastException here.
		int activeTab = ((FilterActivity) owner.activity11).getActiveTab();
		if (activeTab == 0) {
			Message msg = new Message();
			msg.what = 100;
			owner.refreshHandler3.sendMessage(msg);
		}
	}
}
