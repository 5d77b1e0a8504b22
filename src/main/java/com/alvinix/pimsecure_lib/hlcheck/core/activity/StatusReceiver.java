/*
 * Broadcast receiver that refreshes the health-check activity. When scanMode is 2 it reloads the
 * scan items and reapplies that mode. In any other mode the broadcast is ignored.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StatusReceiver extends BroadcastReceiver {

    final HealthCheckActivity activity;

    StatusReceiver(HealthCheckActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.scanMode == 2) {
            activity.loadScanItems();
            activity.applyMode(activity.scanMode);
        }
    }

}
