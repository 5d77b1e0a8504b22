/*
 * Runs on a worker thread that TrafficRankingView starts: it fills the view's icon cache from the
 * installed applications, then builds the traffic rows, and finally posts PostLoadRunnable to sort
 * and show them.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.alvinix.pimsecure_lib.ui.activity.TrafficActivity;

import java.util.List;

final class LoadTrafficRunnable implements Runnable
{
	final TrafficRankingView owner;

	LoadTrafficRunnable(TrafficRankingView trafficrankingview)
	{
		owner = trafficrankingview;
	}

	@Override
	public final void run()
	{
		// Gives this worker thread its own looper; each run is on a new thread, so prepare is
		// called once per thread.
		Looper.prepare();
		// Holding the view's lock keeps two overlapping loads from clearing and filling iconCache
		// at the same time.
		synchronized (owner)
		{
			((TrafficActivity) owner.activity6).startTrafficServiceIfNeeded();
			owner.iconCache.clear();
			PackageManager pm = owner.activity6.getPackageManager();
			// GET_UNINSTALLED_PACKAGES, so apps uninstalled with their data kept are
			// included.
			List applications = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			for (int i = 0; i < applications.size(); i++)
			{
				ApplicationInfo info = (ApplicationInfo) applications.get(i);
				Drawable icon = info.loadIcon(pm);
				owner.iconCache.put(info.packageName, icon);
			}

			owner.loadTrafficData();
			// Posted after loadTrafficData's own post on the same handler, so the sort sees the
			// new list.
			owner.handler.post(new PostLoadRunnable(this));
		}
	}
}
