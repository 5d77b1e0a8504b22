/*
 * Runs on the trusted-list activity's handler and reloads the list from the provider when message
 * code 8 arrives; every other code is ignored.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.os.Handler;
import android.os.Message;

final class TrustedListHandler extends Handler {

	final VirusTrustedListActivity activity;

	TrustedListHandler(VirusTrustedListActivity virustrustedlistactivity) {
		activity = virustrustedlistactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 8:
			activity.refreshList();
			break;
		default:
			break;
		}
	}
}
