/*
 * Starts VirusScanService on a single package whenever a broadcast carrying a package URI arrives,
 * skipping this app's own package.
 */
package com.alvinix.pimsecure_lib.virus.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.PrivacyAdvisorActivity;
import com.alvinix.pimsecure_lib.virus.core.service.VirusScanService;

public class PackageInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ComodoPimApplication.debugMode) {
			PrivacyAdvisorActivity.resetState();
		}
		try {
			// For a package:com.example.app data URI the scheme-specific part is com.example.app;
			// a missing data URI throws and is caught below.
			String packageName = intent.getData().getSchemeSpecificPart().trim();
			if (packageName == null || packageName.equals("")
					|| packageName.equals(context.getPackageName())) {
				return;
			}
			Intent i = new Intent(context, VirusScanService.class);
			i.putExtra("INTENT_PARA_KEY_SINGLE_SCAN", packageName);
			// Scan type 13 is the value VirusScanService.onStartCommand handles as a single
			// named-package scan.
			i.putExtra("INTENT_PARA_KEY_SCAN_TYPE", 13);
			context.startService(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
