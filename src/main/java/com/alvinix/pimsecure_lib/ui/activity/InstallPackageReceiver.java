package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the installed-apps list when a package is installed or removed while the screen is open.
 */
final class InstallPackageReceiver extends BroadcastReceiver {
	private final SoftwareManagerInstallActivity activity;

	InstallPackageReceiver(SoftwareManagerInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.installView.reload();
	}
}
