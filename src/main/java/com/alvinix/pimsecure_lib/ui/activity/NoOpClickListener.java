/*
 * Click listener that takes no action on the privacy advisor screen.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

/**
 * Click listener that does nothing.
 * 
 */
final class NoOpClickListener implements View.OnClickListener
{
	private final PrivacyAdvisorActivity activity;


	NoOpClickListener(final PrivacyAdvisorActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
	}
}
