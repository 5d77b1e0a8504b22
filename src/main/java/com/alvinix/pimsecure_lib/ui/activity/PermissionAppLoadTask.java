/*
 * Loads the apps of the current privacy-advisor group and fills each app's stored op type for the
 * permission from PrivacyDatabase. It then puts a header bean labelled with the group name in
 * front and publishes the list on the UI thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.PrivacyDatabase;

import java.util.List;

final class PermissionAppLoadTask implements Runnable {
    final PrivacyAdvisorPermissionAppActivity activity;

    PermissionAppLoadTask(PrivacyAdvisorPermissionAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The progress dialog is posted before the slow load so it can show while loading runs.
        this.activity.runOnUiThread(new PermissionAppShowProgressRunnable(this));
        final List<AppBean> loaded = this.activity.appListHelper.loadAppsByGroup(this.activity.privacyAdvisorInfo.getName());
        PrivacyDatabase privacyDatabase = new PrivacyDatabase(this.activity.appContext);
        privacyDatabase.open();
        privacyDatabase.fillOpTypes(this.activity.privacyAdvisorInfo.getPermissionId(), loaded);
        privacyDatabase.close();
        AppBean appBean = new AppBean();
        appBean.setLabel(this.activity.privacyAdvisorInfo.getName());
        appBean.markHeader();
        loaded.add(0, appBean);
        // The list the adapter reads is swapped on the UI thread only.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.appList = loaded;
                // appList takes the new list object itself, while appListCopy gets the entries
                // appended to what it already holds; the virus-scan button later sends
                // appListCopy.
                activity.appListCopy.addAll(loaded);
                new PermissionAppHideProgressRunnable(PermissionAppLoadTask.this).run();
            }
        });
    }
}
