/*
 * Hands the scroll-to-bottom work to the privacy advisor's UI thread from whatever thread runs it.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class PrivacyScrollRunnable implements Runnable
{
	final PrivacyAdvisorActivity activity;

	PrivacyScrollRunnable(final PrivacyAdvisorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.runOnUiThread(new ScrollToBottomRunnable(this));
	}

}
