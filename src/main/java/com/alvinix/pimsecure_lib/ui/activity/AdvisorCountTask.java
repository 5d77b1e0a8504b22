/*
 * Loads every app, counts the untrusted ones into the static PrivacyAdvisorActivity.scanState,
 * then posts that count to the activity's risk row through postRowResult.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.privacyadvisor.AppListLoader;

final class AdvisorCountTask implements Runnable {
    final PrivacyAdvisorActivity activity;

    AdvisorCountTask(PrivacyAdvisorActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        // The list is loaded afresh on each run, so no earlier count is reused.
        PrivacyAdvisorActivity.scanState = PrivacyAdvisorActivity.countUntrustedApps(new AppListLoader(this.activity.hostActivity).loadAllApps());
        PrivacyAdvisorActivity.postRowResult(this.activity, this.activity.riskRow, PrivacyAdvisorActivity.scanState);
    }
}
