/*
 * Opens the cache cleaner with the current cache summary as extras, then finishes this screen when
 * BaseUIActivity decides to.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

/**
 * Opens the cache cleaner activity.
 * 
 */
final class OpenCacheCleanerClickListener implements View.OnClickListener
{
	private final DeviceOptimizerActivity activity;


	OpenCacheCleanerClickListener(final DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		activity.prepareNavigation();
		Intent intent = new Intent(this.activity.self, CacheCleanerActivity.class);
		// The size is sent as text already formatted for display, for example 1572864 bytes shown
		// as about 1.5 MB.
		intent.putExtra(DeviceOptimizerActivity.CACHE_SIZE, Formatter.formatFileSize(this.activity.self, this.activity.totalCacheSize));
		intent.putExtra(DeviceOptimizerActivity.CACHED_APP_COUNT, this.activity.cacheEntryCount);
		this.activity.self.startActivity(intent);

		// Called after startActivity so the cleaner starts before this screen may close.
		BaseUIActivity.finishIfNeeded(this.activity.self);
	}
}
