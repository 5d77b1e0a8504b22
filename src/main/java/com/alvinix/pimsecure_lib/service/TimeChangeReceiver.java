/*
 * Reacts to clock and date broadcasts for TrafficService. It cancels and reschedules the
 * keep-alive and traffic-check alarms. Then, for any action received, it refreshes traffic state
 * if the service prefs exist and report running.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

final class TimeChangeReceiver extends BroadcastReceiver {

	TimeChangeReceiver(TrafficService trafficService) {
		service = trafficService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AppLogger.info("TrafficService", "recv:" + intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)
				|| intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
			// Cancel before schedule so each alarm is registered again against the new clock
			// rather than duplicated.
			service.cancelKeepAlive();
			service.scheduleKeepAlive();

			service.cancelTrafficCheck();
			service.scheduleTrafficCheck();
		}

		// This refresh runs for every received action, not only time changes; failures are logged
		// rather than thrown.
		try {
			if (service.prefs != null) {
				if (service.prefs.getIsRun()) {
					TrafficService.refreshTrafficState(service);
				}
			}
		} catch (Exception ex) {
			AppLogger.error("TrafficService", ex.getMessage(), ex);
		}
	}

	final TrafficService service;

}
