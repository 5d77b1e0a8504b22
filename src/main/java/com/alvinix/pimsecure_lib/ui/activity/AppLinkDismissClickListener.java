/*
 * Click handler that closes the AppLinkActivity dialog and then calls
 * AppLinkActivity.openDownloadUrl, so the dialog is gone before the download step runs.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class AppLinkDismissClickListener implements OnClickListener {
	AppLinkDismissClickListener(final AppLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.dialog.dismiss();
		AppLinkActivity.openDownloadUrl(this.activity);
	}

	final AppLinkActivity activity;
}
