/*
 * Writes the cache summary, with the entry count and the formatted total size, into the cache
 * count text.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.text.format.Formatter;

import com.alvinix.pimsecure_lib.R;

final class UpdateCacheSummaryRunnable implements Runnable
{
	final ScanCacheRunnable	scanTask;

	UpdateCacheSummaryRunnable(final ScanCacheRunnable task)
	{
		scanTask = task;
	}

	@Override
	public final void run()
	{
		String tx = "";
		// The argument order follows hasDigitBeforeString for this format: true puts the count
		// first and the size second, otherwise the order is reversed.
		if (scanTask.activity.hasDigitBeforeString(R.string.cache_summary_format))
		{
			tx = String.format(scanTask.activity.getString(R.string.cache_summary_format), scanTask.activity.cacheEntryCount ,Formatter.formatFileSize(scanTask.activity.self, scanTask.activity.totalCacheSize));
		}
		else
		{
			tx = String.format(scanTask.activity.getString(R.string.cache_summary_format), Formatter.formatFileSize(scanTask.activity.self, scanTask.activity.totalCacheSize) , scanTask.activity.cacheEntryCount);
		}	        
		scanTask.activity.cacheCountText.setText(tx);
	}
}
