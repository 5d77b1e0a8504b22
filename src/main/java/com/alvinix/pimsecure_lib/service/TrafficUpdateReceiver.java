/*
 * On any broadcast, recomputes TrafficService's dueMonthKey from currentDueMonth, but only once
 * the prefs are loaded, and logs any failure instead of throwing.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

final class TrafficUpdateReceiver extends BroadcastReceiver {

	TrafficUpdateReceiver(TrafficService trafficService) {
		service = trafficService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if (service.prefs != null) {
				service.dueMonthKey = service.currentDueMonth();
			}
		} catch (Exception ex) {
			AppLogger.error("TrafficService", ex.getMessage(), ex);
		}
	}

	final TrafficService service;
}
