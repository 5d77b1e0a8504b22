/*
 * Broadcast receiver tied to an AdDetectorDetailsActivity. When the received intent names the
 * package the activity is showing, it opens the virus scanner in debug mode or finishes the
 * activity otherwise. Intents for other packages are ignored.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

final class PackageRemovedReceiver extends BroadcastReceiver {
	PackageRemovedReceiver(AdDetectorDetailsActivity paramAdDetectorDetailsActivity) {
		super();
		this.activity = paramAdDetectorDetailsActivity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent intent) {
		
		// For a package: URI, the scheme-specific part is the bare package name.
		String packageName = intent.getData().getSchemeSpecificPart();
		if (this.activity.packageName.equals(packageName)) {
			if (ComodoPimApplication.debugMode) {
				this.activity.openVirusScanner();
			} else {
				this.activity.finish();
			}
		}
	}

	final AdDetectorDetailsActivity activity;
}
