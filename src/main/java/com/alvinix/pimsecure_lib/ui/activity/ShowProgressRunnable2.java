/*
 * UI-thread step that replaces any loading dialog with a new cancelable, indeterminate one, unless
 * the activity is finishing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ProgressDialog;

import com.alvinix.pimsecure_lib.R;

final class ShowProgressRunnable2 implements Runnable {
	ShowProgressRunnable2(final AppLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (this.task.activity.loadingDialog != null) {
			if (this.task.activity.loadingDialog.isShowing()) {
				this.task.activity.loadingDialog.dismiss();
			}

			this.task.activity.loadingDialog = null;
		}

		// The old dialog is cleared before this check, so a finishing activity is left with no
		// dialog rather than a stale one.
		if (this.task.activity.isFinishing()) {
			return;
		}

		this.task.activity.loadingDialog = ProgressDialog
				.show(this.task.activity.context, "",
						this.task.activity.context
								.getString(R.string.loading),
						true);
		this.task.activity.loadingDialog.setCancelable(true);
	}

	final AppLoadTask task;
}
