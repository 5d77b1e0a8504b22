package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pimsecure_lib.item.IconEntry;

/**
 * Adds one app with cache to the cache cleaner's list, on the UI thread.
 */
final class AddCacheEntryRunnable implements Runnable
{
	private final CacheCleanerActivity activity;
	private final IconEntry entry;


	AddCacheEntryRunnable(final CacheCleanerActivity activity, final IconEntry entry)
	{
		this.activity = activity;
		this.entry = entry;
	}


	@Override
	public final void run()
	{
		activity.cacheEntries.add(entry);
		activity.adapter.notifyDataSetChanged();
	}
}
