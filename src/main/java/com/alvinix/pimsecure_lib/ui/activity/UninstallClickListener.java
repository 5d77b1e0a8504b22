/*
 * Asks the system to uninstall the package shown on the ad detector details screen, using an
 * ACTION_DELETE intent with a package: URI.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class UninstallClickListener implements OnClickListener {
	UninstallClickListener(final AdDetectorDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// A null or empty package name makes the click do nothing.
		if (this.activity.packageName != null
				&& this.activity.packageName.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(Uri.parse("package:" + this.activity.packageName));
			this.activity.thisActivity.startActivity(intent);
		}
	}

	final AdDetectorDetailsActivity activity;
}
