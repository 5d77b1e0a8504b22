/*
 * Click handler that either launches an already installed package or falls back to
 * AppLinkActivity.openMarket, choosing by the activity's installed flag.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class AppLinkOpenClickListener implements OnClickListener {
	AppLinkOpenClickListener(final AppLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (this.activity.installed) {
			Intent intent = this.activity.appContext.getPackageManager()
					.getLaunchIntentForPackage(this.activity.packageName);
			// getLaunchIntentForPackage returns null when the package has no launcher entry; the
			// activity still finishes in that case.
			if (intent != null) {
				this.activity.startActivity(intent);
			}
			this.activity.finish();
		} else {
			AppLinkActivity.openMarket(this.activity);
		}
	}

	final AppLinkActivity activity;
}
