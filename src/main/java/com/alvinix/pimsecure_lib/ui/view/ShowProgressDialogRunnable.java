/*
 * Replaces any existing loading dialog with a new indeterminate, cancelable ProgressDialog that
 * has an empty title and shows the loadingMessage text.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.ProgressDialog;

import com.alvinix.pimsecure_lib.R;

final class ShowProgressDialogRunnable implements Runnable {
	final ReloadRunnable owner;
	
	ShowProgressDialogRunnable(ReloadRunnable p_runnable) {
			this.owner = p_runnable;
	}

	@Override
	public final void run() {
		// Dismissing and clearing the old dialog first means progressDialog2 refers to at most one
		// dialog, and an earlier one is not left showing.
		if (this.owner.owner.progressDialog2 != null) {
			if (this.owner.owner.progressDialog2.isShowing()) {
				this.owner.owner.progressDialog2.dismiss();
			}
			this.owner.owner.progressDialog2 = null;
		}
		this.owner.owner.progressDialog2 = ProgressDialog.show(
				this.owner.owner.context, "",
				this.owner.owner.context.getString(R.string.loadingMessage), true);
		this.owner.owner.progressDialog2.setCancelable(true);
	}
	
}
