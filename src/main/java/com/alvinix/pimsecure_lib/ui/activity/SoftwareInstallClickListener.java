/*
 * Opens the software install screen from the software manager, then passes the manager's activity
 * field to BaseUIActivity.finishIfNeeded.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class SoftwareInstallClickListener implements View.OnClickListener {
    final SoftwareManagerActivity activity;

    SoftwareInstallClickListener(final SoftwareManagerActivity securitymainactivity) {
        this.activity = securitymainactivity;
    }

    @Override
    public final void onClick(View view) {
        // The intent uses the manager's activity field as its context, while startActivity is
        // called on the manager itself.
        final Intent intent = new Intent(this.activity.activity, SoftwareManagerInstallActivity.class);
        this.activity.startActivity(intent);
        BaseUIActivity.finishIfNeeded(this.activity.activity);
    }
}
