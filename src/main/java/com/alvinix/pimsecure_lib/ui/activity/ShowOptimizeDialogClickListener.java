package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

/**
 * The close button: while an optimization runs it asks, like Back, whether to stop it; otherwise
 * it leaves the screen.
 */
final class ShowOptimizeDialogClickListener implements View.OnClickListener
{
	private final DeviceOptimizerActivity activity;


	ShowOptimizeDialogClickListener(final DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		activity.onBackPressed();
	}
}
