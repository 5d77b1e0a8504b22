/*
 * UI-thread step ending an app load: closes and clears any loading dialog, refreshes the app list,
 * then clears the loading flag that blocks row clicks.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class DismissProgressRunnable2 implements Runnable {
	DismissProgressRunnable2(final AppLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (this.task.activity.loadingDialog != null) {
			this.task.activity.loadingDialog.dismiss();
			this.task.activity.loadingDialog = null;
		}

		this.task.activity.listAdapter.notifyDataSetChanged();
		this.task.activity.loading = false;
	}

	final AppLoadTask task;
}
