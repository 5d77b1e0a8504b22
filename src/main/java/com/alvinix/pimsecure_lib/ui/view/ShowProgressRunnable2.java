/*
 * Posted at the start of a load. It closes and forgets any earlier progress dialog, then shows an
 * indeterminate "loading" dialog with an empty title, held in progressDialog3 so
 * HideProgressRunnable and onStop can dismiss it.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.ProgressDialog;

import com.alvinix.pimsecure_lib.R;

final class ShowProgressRunnable2 implements Runnable {
	final LoadListRunnable owner;

	ShowProgressRunnable2(LoadListRunnable loadTask) {
		this.owner = loadTask;
	}

	public void run() {
		if (this.owner.owner.progressDialog3 != null) {
			if (this.owner.owner.progressDialog3.isShowing()) {
				this.owner.owner.progressDialog3.dismiss();
			}
			this.owner.owner.progressDialog3 = null;
		}
		this.owner.owner.progressDialog3 = ProgressDialog.show(
				this.owner.owner.activity3,
				"",
				this.owner.owner.activity3
						.getString(R.string.loading), true);
		// Lets the back key close the dialog; loading goes on, and HideProgressRunnable still
		// redraws the list.
		this.owner.owner.progressDialog3.setCancelable(true);
	}
}
