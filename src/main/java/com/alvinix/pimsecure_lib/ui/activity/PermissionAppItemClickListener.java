/*
 * Handles item clicks on the permission app list. It looks up the clicked bean by position, reads
 * its package name and calls the activity's static onEmptyHook.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.privacyadvisor.AppBean;

final class PermissionAppItemClickListener implements AdapterView.OnItemClickListener {
    final PrivacyAdvisorPermissionAppActivity activity;

    PermissionAppItemClickListener(PrivacyAdvisorPermissionAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AppBean app = this.activity.appList.get(i);
        // Exceptions from the package lookup or the hook are dropped silently, with no log.
        try {
            PrivacyAdvisorPermissionAppActivity privacyAdvisorPermissionAppActivity = this.activity;
            Context context = this.activity.appContext;
            app.getPackageName();
            PrivacyAdvisorPermissionAppActivity.onEmptyHook();
        } catch (Exception e) {
        }

    }
}
