/*
 * Handler whose message 100 makes the owning SmsBlockView reload items from the database and then
 * rebuild its adapter and title; other message codes are ignored.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler3 extends Handler {
	private final SmsBlockView owner;

	RefreshHandler3(SmsBlockView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 100 reloads the blocked SMS list
		case 100:
			// fetchData must run before onMessageRefresh3, which regroups whatever items currently
			// holds.
			owner.fetchData();
			owner.onMessageRefresh3();
			break;
		}
	}
}
