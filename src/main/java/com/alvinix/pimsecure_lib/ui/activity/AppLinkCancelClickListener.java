/*
 * Click handler that only dismisses the owning AppLinkActivity's dialog, leaving the activity open
 * and taking no further action.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class AppLinkCancelClickListener implements OnClickListener {
	AppLinkCancelClickListener(final AppLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.dialog.dismiss();
	}

	final AppLinkActivity activity;
}
