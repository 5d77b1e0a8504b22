package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * Confirm button of the optimizer's exit dialog: stops the running optimization and leaves.
 */
final class CancelOptimizeClickListener implements View.OnClickListener
{
	private final DeviceOptimizerActivity activity;
	private final BaseDialog dialog;


	CancelOptimizeClickListener(final DeviceOptimizerActivity activity, final BaseDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(final View v)
	{
		// stop() ends the loop at its next check; resume() wakes the paused scanner to reach it.
		if (activity.cacheCleaner != null)
		{
			activity.cacheCleaner.stop();
			activity.cacheCleaner.resume();
		}
		activity.scanning = false;
		activity.confirmExit = false;
		activity.exitDialogShown = false;
		dialog.dismiss();
		activity.finish();
	}
}
