/*
 * Turns mobile-data and Wi-Fi connectivity broadcasts into traffic accounting calls on
 * TrafficService. On CONNECTED it marks that network open in the service prefs and snapshots
 * per-UID traffic. On DISCONNECTED it accumulates traffic only if the prefs still say that network
 * was open, then marks it closed. The open flags in the shared prefs pair each accumulate with an
 * earlier connect.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

final class NetworkChangeReceiver extends BroadcastReceiver {

	NetworkChangeReceiver(TrafficService trafficService) {
		service = trafficService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info != null) {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (info.getState() == State.CONNECTED) {
						AppLogger.info("NetWorkEventReceiver", "open gprs");
						service.prefs.setGprsIsOpen(true);
						TrafficService.saveUidTraffic(context);
					}
					// A CONNECTED and a DISCONNECTED check both run, but a single NetworkInfo has
					// one state, so at most one branch fires per broadcast.
					if (info.getState() == State.DISCONNECTED) {
						AppLogger.info("NetWorkEventReceiver", "close gprs");
						// The flag is set at the same moment the snapshot is saved, so a repeated
						// DISCONNECTED, or one with no prior CONNECTED, accumulates nothing.
						if (service.prefs.getGprsIsOpen()) {
							// Mobile traffic is tagged with TelephonyManager.NETWORK_TYPE_UNKNOWN
							// as the network type, while Wi-Fi below uses
							// ConnectivityManager.TYPE_WIFI.
							TrafficService.accumulateTraffic(context, TelephonyManager.NETWORK_TYPE_UNKNOWN);
						}
						service.prefs.setGprsIsOpen(false);
					}
				}
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					if (info.getState() == State.CONNECTED) {
						AppLogger.info("NetWorkEventReceiver", "open wifi");
						service.prefs.setWifiIsOpen(true);
						TrafficService.saveUidTraffic(context);
					}
					if (info.getState() == State.DISCONNECTED) {
						AppLogger.info("NetWorkEventReceiver", "close wifi");
						if (service.prefs.getWifiIsOpen()) {
							TrafficService.accumulateTraffic(context, ConnectivityManager.TYPE_WIFI);
						}
						service.prefs.setWifiIsOpen(false);
					}
				}
			}
		}
	}

	final TrafficService service;

}
