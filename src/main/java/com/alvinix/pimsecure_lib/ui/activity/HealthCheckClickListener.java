/*
 * Closes the dialog and opens the health check screen from home.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.hlcheck.core.activity.HealthCheckActivity;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class HealthCheckClickListener implements View.OnClickListener
{
	private final HomeActivity activity;
	private final BaseDialog dialog;
	HealthCheckClickListener(final HomeActivity activity, final BaseDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v)
	{
		// The dialog is dismissed before the new activity starts.
		dialog.dismiss();

		Intent i = new Intent(activity, HealthCheckActivity.class);
		activity.startActivity(i);
		// Home is finished only in debug mode; otherwise it stays on the back stack.
		if (ComodoPimApplication.debugMode)
		{
			// Close the first activity immediately
			activity.finish();
		}
	}
}
