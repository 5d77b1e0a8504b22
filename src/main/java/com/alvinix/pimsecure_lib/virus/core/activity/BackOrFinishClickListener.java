/*
 * Back handler that returns to the source screen when the launching intent had extras and comeFrom
 * is not "ad_details", and otherwise requests that the activity finish.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

final class BackOrFinishClickListener implements View.OnClickListener {

    final VirusMainActivity activity;

    BackOrFinishClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onClick(View view) {
        // A null extras bundle short-circuits, so comeFrom is not read and requestFinish runs.
        if(this.activity.getIntent().getExtras() != null && !this.activity.comeFrom.equals("ad_details")) {
            this.activity.openSourceScreen();
        } else {
            this.activity.requestFinish();
        }
    }
}
