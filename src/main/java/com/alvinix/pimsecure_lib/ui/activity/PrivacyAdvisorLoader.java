/*
 * Fills in every row of the privacy advisor screen on a worker thread. It scores all apps, counts
 * boot apps, then scores each user and system group. Each count is stored in
 * PrivacyAdvisorActivity's static fields and posted to its row. The two totals go last. The group
 * counts must already exist before the totals are summed.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.AppListLoader;
import com.alvinix.pim.privacyadvisor.BootManager;

import java.util.ArrayList;

final class PrivacyAdvisorLoader implements Runnable
{
	final PrivacyAdvisorActivity	activity;
	PrivacyAdvisorLoader(final PrivacyAdvisorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void run()
	{
		int i = 0;
		AppListLoader analyzer = new AppListLoader(activity.hostActivity);
		// The result is kept in the static scanState so other code can read the risk score.
		PrivacyAdvisorActivity.scanState = PrivacyAdvisorActivity.countUntrustedApps(analyzer.loadAllApps());

		// Show risk score
		PrivacyAdvisorActivity.postRowResult(activity, activity.riskRow, PrivacyAdvisorActivity.scanState);

		// Show boot app count
		BootManager bm = new BootManager(activity.getApplicationContext());
		// The boot row shows how many boot apps there are, not a count of untrusted apps.
		PrivacyAdvisorActivity.loadedCount = bm.getBootApps().size();
		PrivacyAdvisorActivity.postRowResult(activity, activity.appsRow, PrivacyAdvisorActivity.loadedCount);

		// Index i must line up across userApps, permissionCounts and pendingViews; a shorter array
		// or view list would throw.
		for(i = 0; i < activity.userApps.size(); i++)
		{
			ArrayList<AppBean> appList = analyzer.loadAppsByGroup(activity.userApps.get(i).getName());

			int summary = PrivacyAdvisorActivity.countUntrustedApps(appList);
			PrivacyAdvisorActivity.permissionCounts[i] = summary;

			// Each row comes from pendingViews, which PrivacyAdvisorRefresher builds for the user
			// groups.
			View row = activity.pendingViews.get(i);
			PrivacyAdvisorActivity.postRowResult(activity, row, PrivacyAdvisorActivity.permissionCounts[i]);
		}

		// System groups follow the same pattern with bootCounts and visibleViews, index for index.
		for(i = 0; i < activity.systemApps.size(); i++)
		{
			ArrayList<AppBean> appList = analyzer.loadAppsByGroup(activity.systemApps.get(i).getName());

			int summary = PrivacyAdvisorActivity.countUntrustedApps(appList);
			PrivacyAdvisorActivity.bootCounts[i] = summary;

			View row = activity.visibleViews.get(i);
			PrivacyAdvisorActivity.postRowResult(activity, row, PrivacyAdvisorActivity.bootCounts[i]);
		}

		// Totals are posted only after both loops, so each sum includes every group count, for
		// example 2, 0 and 3 give 5.
		PrivacyAdvisorActivity.postRowResult(activity, activity.startupRow, PrivacyAdvisorActivity.sum(PrivacyAdvisorActivity.permissionCounts));
		PrivacyAdvisorActivity.postRowResult(activity, activity.bootRow, PrivacyAdvisorActivity.sum(PrivacyAdvisorActivity.bootCounts));
	}
}
