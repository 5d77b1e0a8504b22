/*
 * Click handler for one privacy advisor item: it puts the item in a static application field,
 * opens the permission app screen, then calls finishIfNeeded on the advisor activity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pim.privacyadvisor.PermissionInfo;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AdvisorItemClickListener implements View.OnClickListener {
    final AdvisorItemSetupTask parent;
    private final PermissionInfo item;

    AdvisorItemClickListener(AdvisorItemSetupTask parent2, PermissionInfo item2) {
        this.parent = parent2;
        this.item = item2;
    }

    public final void onClick(View v) {
        // A static field, not an intent extra, carries the chosen item, so it is set before the
        // new screen is started.
        ComodoPimApplication.privacyAdvisor = this.item;
        this.parent.activity.startActivity(new Intent(this.parent.activity.hostActivity, PrivacyAdvisorPermissionAppActivity.class));
        BaseUIActivity.finishIfNeeded(this.parent.activity);
    }
}
