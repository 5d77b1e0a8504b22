package com.alvinix.pimsecure_lib.ui.activity;

import android.graphics.drawable.Drawable;

/**
 * Runs on the UI thread for each app with cache: the activity refreshes the cache summary.
 */
final class AddCacheAppRunnable implements Runnable
{
	final CacheStatsObserver	observer;
	private final String appLabel;
	private final Drawable appIcon;
	AddCacheAppRunnable(final CacheStatsObserver observer, final String appLabel, final Drawable appIcon)
	{
		this.observer = observer;
		this.appLabel = appLabel;
		this.appIcon = appIcon;
	}

	@Override
	public final void run()
	{
		observer.activity.addCacheEntry(appLabel, appIcon);
	}
}
