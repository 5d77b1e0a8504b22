package com.alvinix.pimsecure_lib.service;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the companion antivirus app, whose market page ScheduledNotificationUtil offers,
 * is installed.
 */
public final class AntivirusCheck {

	static final String ANTIVIRUS_PACKAGE = "com.alvinix.cisme.antivirus";

	private AntivirusCheck() {
	}

	public static boolean isInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(ANTIVIRUS_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
