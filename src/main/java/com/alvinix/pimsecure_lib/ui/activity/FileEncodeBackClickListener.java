/*
 * Routes a click on the bound view to the encode activity's onBackPressed, so the view behaves
 * like the system back key.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class FileEncodeBackClickListener implements
		View.OnClickListener {
	FileEncodeBackClickListener(SecurityFileEncodeActivity activity) {
		this.activity = activity;
	}
	final SecurityFileEncodeActivity activity;
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
