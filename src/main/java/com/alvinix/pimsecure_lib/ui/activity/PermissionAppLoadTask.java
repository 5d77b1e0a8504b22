package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.PrivacyDatabase;

final class PermissionAppLoadTask implements Runnable {
    final PrivacyAdvisorPermissionAppActivity activity;

    PermissionAppLoadTask(PrivacyAdvisorPermissionAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new PermissionAppShowProgressRunnable(this));
        this.activity.appList.clear();
        this.activity.appList = this.activity.appListHelper.loadAppsByGroup(this.activity.privacyAdvisorInfo.getName());
        PrivacyDatabase privacyDatabase = new PrivacyDatabase(this.activity.appContext);
        privacyDatabase.open();
        privacyDatabase.fillOpTypes(this.activity.privacyAdvisorInfo.getPermissionId(), this.activity.appList);
        privacyDatabase.close();
        AppBean appBean = new AppBean();
        appBean.setLabel(this.activity.privacyAdvisorInfo.getName());
        appBean.markHeader();
        activity.appList.add(0, appBean);
        this.activity.appListCopy.addAll(activity.appList);
        this.activity.runOnUiThread(new PermissionAppHideProgressRunnable(this));
    }
}
