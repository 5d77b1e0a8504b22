/*
 * Registered from code with a callback, it reloads that callback's data on any broadcast and, for
 * an ordered broadcast, stops delivery to lower-priority receivers.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.ActionCallback;
import com.alvinix.pimsecure_lib.global.AppLog;

public class PrivateRefreshReceiver extends BroadcastReceiver {
	private ActionCallback refresher;

	public PrivateRefreshReceiver(ActionCallback refresher) {
		this.refresher = refresher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.AppLogger.debug("PrivateRefreshReceiver", "->fetchDataAndRefresh()");
		// Runs before the abort check, so the refresh happens whether or not the broadcast is
		// ordered.
		refresher.fetchDataAndRefresh();

		// broadcast processed and we shouldn't offer the event to other
		// receivers
		if (isOrderedBroadcast())
			abortBroadcast();
	}
}
