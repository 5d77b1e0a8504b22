/*
 * Replaces the activity's progress dialog with a new cancelable one tied to taskRunner, with
 * selectedCount as its total. Action 1 uses the confirm title, and any other action uses the
 * progress title.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.BackupProgressDialog;

final class ImageDecodeProgressDialogTask implements Runnable {
	final SecurityImageDecodeActivity activity;
	private final int action;
	ImageDecodeProgressDialogTask(SecurityImageDecodeActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}
	@Override
	public final void run() {
		// Dismissing the old dialog first leaves at most one on screen.
		if(activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.dialog = new BackupProgressDialog(activity.context,
			action == 1 ? R.string.image_confirm_title : R.string.image_progress_title,
			activity.taskRunner);
		activity.dialog.setCancelable(true);
		activity.dialog.setTotal(activity.selectedCount);
		activity.dialog.show();
	}
}
