/*
 * Reacts to the scheduled virus database update broadcast and to system time or time zone changes,
 * and does nothing at all unless the is_accept_disclaimer preference is true. For the update
 * broadcast it acts only when more than three days have passed since the last stored check: on
 * Wi-Fi it checks for updates directly, and on another connected network it follows the stored
 * notify setting. A time change cancels and reschedules the periodic update when auto update is
 * enabled, so the schedule is rebuilt against the new clock.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.update.VirusDbUpdates;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.ConfirmDialog;

public class AutoUpdateVirusDBReceiver extends BroadcastReceiver {

	protected PreferenceStore settings;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		settings = PreferenceStore.getInstance();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ComodoPimApplication.getContext());
		boolean isAcceptDisclaimer = prefs.getBoolean("is_accept_disclaimer",
				false);

		if (isAcceptDisclaimer) {
			if (action.equals("com.alvinix.action.ACTION_VIRUSDB_UPDATE")) {
				long genDate = settings.getUpdateLastCheckDate();
				long nowDate = System.currentTimeMillis();
				// Three days is 24 * 3600 * 1000 * 3 = 259,200,000 ms; a last check two days ago
				// gives a difference of 172,800,000 and nothing happens.
				if ((nowDate - genDate) > 24 * 3600L * 1000 * 3) {
					if (isWifiConnected(context)) {
						VirusDbUpdates.createVirusDbUpdaterWithAds(context,
								null, false).checkForUpdate();
					} else {
						if (isNetworkConnected(context)) {
							// -1 asks the user through a confirm dialog, 1 checks at once, and 0
							// or any other value does nothing.
							switch (settings.getAutoUpdateVirusDbNotify()) {
							case -1:
								new ConfirmDialog(context)
										.show(context
												.getString(R.string.virusdb_update_prompt));
								break;
							case 1:
								VirusDbUpdates.createVirusDbUpdaterWithAds(
										context, null, false).checkForUpdate();
								break;
							case 0:
								break;
							}
						}
					}

				}
			} else if (action.equals(Intent.ACTION_TIME_CHANGED)
					|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)) { // system time changed
				if (settings.isAutoUpdate()) {
					VirusDbUpdates.cancelVirusDbUpdate(context);
					VirusDbUpdates.scheduleVirusDbUpdate(context);
				}
			}
		}

	}

	/**
	 * Returns true only when the active network is Wi-Fi and reports connected.
	 */
	private static boolean isWifiConnected(Context context) {
		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			// No active network, or any exception, counts
			// as not connected.
			if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				boolean networkState = networkInfo.isConnected();
				if (networkState)
					return true;
				else
					return false;
			} else
				return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Any connected active network counts here, whatever its type.
	 */
	private static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.isConnected()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
