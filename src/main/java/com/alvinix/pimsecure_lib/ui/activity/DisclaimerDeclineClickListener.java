/*
 * Declining the disclaimer only finishes the disclaimer activity; no preference is written.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class DisclaimerDeclineClickListener implements View.OnClickListener
{
	private final DisclaimerActivity activity;


	DisclaimerDeclineClickListener(final DisclaimerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		activity.finish();
	}
}
