package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Details button of the ad details screen: opens the system page of the app (permissions, storage,
 * force stop).
 */
final class AdDetailsClickListener implements OnClickListener {
	AdDetailsClickListener(final AdDetectorDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (this.activity.packageName != null
				&& this.activity.packageName.length() > 0) {
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", this.activity.packageName, null));
			this.activity.thisActivity.startActivity(intent);
		}
	}

	final AdDetectorDetailsActivity activity;
}
