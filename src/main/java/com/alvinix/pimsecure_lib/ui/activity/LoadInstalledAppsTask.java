/*
 * Resets the cache total, then asks the activity for the size of each installed package. Results
 * arrive later through the size observer, which adds to the total.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Retrieves a list of installed apps and kicks off cache
 * size calculation.
 * 
 */
final class LoadInstalledAppsTask implements Runnable
{
	private final DeviceOptimizerActivity activity;


	LoadInstalledAppsTask(final DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void run()
	{
		// Only the total is reset here; the entry count is left as is.
		this.activity.totalCacheSize = 0L;

		PackageManager mPm = activity.self.getPackageManager();
		// GET_UNINSTALLED_PACKAGES also lists apps that were removed but kept their data.
		List<ApplicationInfo> packages = mPm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < packages.size(); i++)
		{
			ApplicationInfo info = packages.get(i);
			activity.queryPackageSize(info.packageName);
		}
	}
}
