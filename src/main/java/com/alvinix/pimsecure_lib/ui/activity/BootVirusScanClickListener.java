/*
 * Starts the virus scan screen for the boot apps, passing the app list and a scan flag as intent
 * extras, then calls finishIfNeeded on this activity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;

final class BootVirusScanClickListener implements View.OnClickListener {
    final PrivacyAdvisorBootAppActivity activity;

    BootVirusScanClickListener(PrivacyAdvisorBootAppActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.hostContext, VirusMainActivity.class);
        // bootApps goes under the key tests as a parcelable list.
        intent.putParcelableArrayListExtra("tests", this.activity.bootApps);
        intent.putExtra("scan", true);
        // The comefrom extra is added only in debug mode.
        if (ComodoPimApplication.debugMode) {
            intent.putExtra("comefrom", "boot");
        }
        this.activity.startActivity(intent);
        BaseUIActivity.finishIfNeeded(this.activity);
    }
}
