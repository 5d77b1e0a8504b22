/*
 * Handles a tap on the mode control. In debug mode it sets scanMode to 0 and applies that mode.
 * Otherwise it unbinds the scan service and closes the activity.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

final class ModeClickListener implements View.OnClickListener {

    final HealthCheckActivity activity;

    ModeClickListener(HealthCheckActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ComodoPimApplication.debugMode) {
            activity.scanMode = 0;
            activity.applyMode(activity.scanMode);
            return;
        }
        // Unbinding comes first, so the activity releases the scan service connection before
        // finish.
        activity.unbindScanService();
        activity.finish();
    }

}
