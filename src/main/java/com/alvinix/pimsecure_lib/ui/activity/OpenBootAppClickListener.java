/*
 * Opens the boot app screen from the advisor activity, using its hostActivity as the intent
 * context, then calls finishIfNeeded on the advisor activity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class OpenBootAppClickListener implements View.OnClickListener {
    final PrivacyAdvisorActivity activity;

    OpenBootAppClickListener(PrivacyAdvisorActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.hostActivity, PrivacyAdvisorBootAppActivity.class));
        BaseUIActivity.finishIfNeeded(this.activity);
    }
}
