/*
 * Rebuilds the rows of panelTwo, one per system app group, and posts each group's untrusted-app
 * count, then posts the sum of all counts to the boot row. Counts are cached in the static
 * bootCounts array, indexed like systemApps.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import java.util.ArrayList;

final class AdvisorRefreshTask implements Runnable {
    final PrivacyAdvisorActivity activity;
    private final com.alvinix.pim.privacyadvisor.AppListLoader loader;

    AdvisorRefreshTask(PrivacyAdvisorActivity activity, com.alvinix.pim.privacyadvisor.AppListLoader loader2) {
        this.activity = activity;
        this.loader = loader2;
    }

    public final void run() {
        // A fresh list replaces visibleViews, dropping rows from earlier runs.
        this.activity.visibleViews = new ArrayList();
        for (int i = 0; i < this.activity.systemApps.size(); i++) {
            View row = PrivacyAdvisorActivity.createPermissionRow(this.activity, this.activity.panelTwo, this.activity.systemApps.get(i));
            // Zero means not yet counted, so a group whose real count is zero is counted again on
            // every run; e.g. cached [2, 0, 3] recounts only the middle group, and a result of 1
            // gives a total of 6.
            if (PrivacyAdvisorActivity.bootCounts[i] == 0) {
                PrivacyAdvisorActivity.bootCounts[i] = PrivacyAdvisorActivity.countUntrustedApps(this.loader.loadAppsByGroup(this.activity.systemApps.get(i).getName()));
            }
            PrivacyAdvisorActivity.postRowResult(this.activity, row, PrivacyAdvisorActivity.bootCounts[i]);
            this.activity.visibleViews.add(row);
        }
        PrivacyAdvisorActivity.postRowResult(this.activity, this.activity.bootRow, PrivacyAdvisorActivity.sum(PrivacyAdvisorActivity.bootCounts));
    }
}
