/*
 * Counts boot apps once per process, caches the count in static loadedCount, and posts it to the
 * activity's apps row.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.privacyadvisor.BootManager;

final class BootCountTask implements Runnable {
    final PrivacyAdvisorActivity activity;

    BootCountTask(PrivacyAdvisorActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        // Zero stands for not yet loaded, so with no boot apps the lookup repeats on every run.
        if (PrivacyAdvisorActivity.loadedCount == 0) {
            PrivacyAdvisorActivity.loadedCount = new BootManager(this.activity.getApplicationContext()).getBootApps().size();
        }
        PrivacyAdvisorActivity.postRowResult(this.activity, this.activity.appsRow, PrivacyAdvisorActivity.loadedCount);
    }
}
