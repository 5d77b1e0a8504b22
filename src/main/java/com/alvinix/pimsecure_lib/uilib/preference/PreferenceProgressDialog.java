package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;

/**
 * A progress dialog shared by several background tasks: each task dismisses it when it ends, and
 * it closes only when the last of them has ended. A dismiss while more tasks run only counts one
 * task off (so the others, which stop once the dialog closes, keep running).
 */
public class PreferenceProgressDialog extends WaitingDialog {
	private int pendingTasks;

	public PreferenceProgressDialog(Context context) {
		this(context, 1);
	}

	public PreferenceProgressDialog(Context context, int taskCount) {
		super(context);
		pendingTasks = taskCount < 1 ? 1 : taskCount;
	}


	@Override
	public void dismiss() {
		synchronized (this) {
			pendingTasks--;
			if (pendingTasks > 0) {
				return;
			}
		}
		super.dismiss();
	}

	/** Closes the dialog at once, whatever still runs (the running tasks then stop). */
	@Override
	public void cancel() {
		synchronized (this) {
			pendingTasks = 0;
		}
		super.cancel();
	}
}
