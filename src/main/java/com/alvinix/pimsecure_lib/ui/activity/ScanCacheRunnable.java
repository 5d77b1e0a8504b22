package com.alvinix.pimsecure_lib.ui.activity;

/**
 * Resets the cache counters, starts the refresh task in a new thread
 * and posts an update of the cache summary.
 * 
 */
final class ScanCacheRunnable implements Runnable
{
	final DeviceOptimizerActivity activity;


	ScanCacheRunnable(final DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void run()
	{
		// Counters are cleared before the refresh thread starts, so the refresh counts from zero.
		this.activity.cacheEntryCount = 0;
		this.activity.totalCacheSize = 0L;

		new Thread(this.activity.refreshTask).start();
		activity.uiHandler.post(new UpdateCacheSummaryRunnable(this));
	}
}
