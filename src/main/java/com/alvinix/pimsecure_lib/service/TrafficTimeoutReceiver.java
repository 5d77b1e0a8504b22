/*
 * Watchdog receiver: when TrafficService is marked running but its last check is more than 11
 * minutes old, it stops and restarts the service. Nothing happens if the prefs are not loaded yet.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

import java.util.Date;

final class TrafficTimeoutReceiver extends BroadcastReceiver {

	TrafficTimeoutReceiver(TrafficService trafficService) {
		service = trafficService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AppLogger.info("TrafficService", "recv:" + intent.getAction());
		if (service.prefs != null) {
			if (service.prefs.getIsRun()) {
				// Restart the service when the last check is more than 11 minutes old
				if (Math.abs(new Date().getTime() - service.lastCheckTime) > 1000*60*11L) {
					TrafficService.stop(context);
					TrafficService.start(context);
				}
			}
		}
	}

	final TrafficService service;

}
