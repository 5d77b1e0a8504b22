/*
 * Loads all apps into the activity's appBeans between showing and dismissing a progress dialog;
 * both dialog steps are posted to the UI thread, while the loading runs on the caller's thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.privacyadvisor.AppListLoader;

final class AppListLoadTask implements Runnable {
    final PrivacyAdvisorAppListActivity activity;

    AppListLoadTask(PrivacyAdvisorAppListActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        this.activity.runOnUiThread(new ShowProgressDialogTask(this));
        this.activity.appBeans = new AppListLoader(this.activity.appContext).loadAllApps();
        this.activity.runOnUiThread(new DismissProgressDialogTask(this));
    }
}
