/*
 * Scrolls the privacy advisor's scroll view to the bottom; PrivacyScrollRunnable posts it to the
 * UI thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable
{
	final PrivacyScrollRunnable	privacyScrollRunnable;
	ScrollToBottomRunnable(final PrivacyScrollRunnable parent)
	{
		privacyScrollRunnable = parent;
	}

	@Override
	public final void run()
	{
		privacyScrollRunnable.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
