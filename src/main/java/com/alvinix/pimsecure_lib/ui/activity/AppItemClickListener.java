/*
 * Opens the per-app permission screen for a tapped app list entry and skips header entries; the
 * chosen AppBean is passed through a static application field.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final PrivacyAdvisorAppListActivity activity;

    AppItemClickListener(PrivacyAdvisorAppListActivity activity2) {
        this.activity = activity2;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Adapter positions run one ahead of appBeans indexes, so position 1 selects appBeans
        // index 0.
        AppBean app = this.activity.appBeans.get(pos - 1);
        // Header entries are not apps, so tapping one does nothing.
        if (!app.isHeader()) {
            ComodoPimApplication.appBean = app;
            this.activity.startActivity(new Intent(this.activity.appContext, PrivacyAdvisorAppPermissionActivity.class));
            BaseUIActivity.finishIfNeeded(this.activity);
        }
    }
}
