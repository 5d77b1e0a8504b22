/*
 * Collects cache sizes for the device optimizer as package size results arrive. Each successful
 * result with more than 12 KB of cache raises the activity's shared entry count and total size. It
 * then looks up the app's label and icon and posts an AddCacheAppRunnable so the activity adds the
 * entry on the UI thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Receives package size stats and records every app whose cache is
 * larger than 12 KB.
 * 
 */
public final class CacheStatsObserver extends IPackageStatsObserver.Stub
{
	final DeviceOptimizerActivity activity;


	public CacheStatsObserver(DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
	{
		if (succeeded)
		{
			// 12288 bytes is 12 KB; a cache of exactly 12288 bytes is not counted.
			if (pStats.cacheSize > 12288L)
			{
				// Counters are updated before the lookups, so an app whose info lookup fails still
				// adds to the count and total but gets no list entry.
				++(activity.cacheEntryCount);
				activity.totalCacheSize += pStats.cacheSize;
				PackageManager pm = activity.getPackageManager();
				try
				{
					ApplicationInfo info = pm.getApplicationInfo(pStats.packageName, 0);
					String appLabel;
					try
					{
						appLabel = info.loadLabel(pm).toString();
					}
					catch (Resources.NotFoundException e)
					{
						// Falls back to the class name from ApplicationInfo when the label
						// resource cannot be loaded.
						appLabel = info.name;
					}

					Drawable appIcon = pm.getApplicationIcon(pStats.packageName);
					// The view change is handed to the UI thread with runOnUiThread rather than
					// being done in this callback.
					this.activity.self.runOnUiThread(new AddCacheAppRunnable(this, appLabel, appIcon));
				}
				catch (PackageManager.NameNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
