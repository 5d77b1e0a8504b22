/*
 * Reads three scan settings from the app's default shared preferences; both cloud-scan flags
 * default to false and the last scan time defaults to -1 when nothing has been stored.
 */
package com.alvinix.pimsecure_lib.virus.settings;

import android.content.Context;
import android.preference.PreferenceManager;

public final class ScanPrefs {
	
	public static boolean isCloudScanOverMobileEnabled(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx)
				.getBoolean("cloud_scan_over_3g", false);
	}

	public static boolean isCloudScanEnabled(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx)
				.getBoolean("cloud_scan", false);
	}

	public static long getLastScanTime(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx)
				.getLong("last_scan_time", -1);
	}

}
