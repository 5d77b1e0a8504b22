/*
 * Triggers a data refresh through the supplied refresher on each broadcast and, for an ordered
 * broadcast, stops delivery to the receivers after this one.
 */
package com.alvinix.pimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvinix.DataRefresher;

public class PrivateRefreshReceiver extends BroadcastReceiver {

	private DataRefresher refresher;

	public PrivateRefreshReceiver(DataRefresher refresher) {
		this.refresher = refresher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("PrivateRefreshReceiver", "->fetchDataAndRefresh()");
		refresher.fetchDataAndRefresh();
		// abortBroadcast only applies to ordered broadcasts, hence the check.
		if (isOrderedBroadcast()) {
			this.abortBroadcast();
		}
	}
}
