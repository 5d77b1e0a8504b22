/*
 * Receiver bound to a TrafficService whose onReceive does nothing, so any broadcast it receives is
 * ignored.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TrafficIdleReceiver extends BroadcastReceiver {

	TrafficIdleReceiver(TrafficService trafficService) {
		service = trafficService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

	}

	final TrafficService service;

}
