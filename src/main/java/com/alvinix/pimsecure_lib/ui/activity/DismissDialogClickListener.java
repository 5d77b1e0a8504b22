package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * Continue button of the optimizer's exit dialog: closes the dialog and lets the paused
 * optimization go on.
 */
class DismissDialogClickListener implements View.OnClickListener
{
	private final DeviceOptimizerActivity activity;
	private final BaseDialog dialog;


	DismissDialogClickListener(final DeviceOptimizerActivity activity, final BaseDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(final View v)
	{
		activity.exitDialogShown = false;
		dialog.dismiss();
		if (activity.cacheCleaner != null)
		{
			activity.cacheCleaner.resume();
		}
	}
}
