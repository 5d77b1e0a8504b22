/*
 * Rebuilds the user permission rows and shows their counts. It creates a new row for each user
 * group, computes a count only when the cached static value is zero, posts the count to the row,
 * and keeps the rows in pendingViews. The startup row then gets the sum of all counts.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.AppListLoader;

import java.util.ArrayList;

final class PrivacyAdvisorRefresher implements Runnable
{
	private final AppListLoader	analyzer;
	final PrivacyAdvisorActivity		activity;
	PrivacyAdvisorRefresher(final PrivacyAdvisorActivity activity, final AppListLoader analyzer)
	{
		this.activity = activity;
		this.analyzer = analyzer;
	}
	@Override
	public final void run()
	{

		// A new list replaces any earlier rows, so the indexes match userApps again.
		activity.pendingViews = new ArrayList<View>();
		for(int i = 0; i < activity.userApps.size(); i++)
		{
			View row = PrivacyAdvisorActivity.createPermissionRow(activity, activity.panelOne, activity.userApps.get(i));

			// compute the count only if it is not known yet
			if (PrivacyAdvisorActivity.permissionCounts[i] == 0)
			{
				ArrayList<AppBean> appList = analyzer.loadAppsByGroup(activity.userApps.get(i).getName());
				int summary = PrivacyAdvisorActivity.countUntrustedApps(appList);
				PrivacyAdvisorActivity.permissionCounts[i] = summary;
			}

			// Posted for every row, whether the count was cached or just computed.
			PrivacyAdvisorActivity.postRowResult(activity, row, PrivacyAdvisorActivity.permissionCounts[i]);
			activity.pendingViews.add(row);
		}

		// The total is the sum of every entry in permissionCounts.
		PrivacyAdvisorActivity.postRowResult(activity, activity.startupRow, PrivacyAdvisorActivity.sum(PrivacyAdvisorActivity.permissionCounts));
	}
}
