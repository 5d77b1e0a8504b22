/*
 * Broadcast receiver that keeps a reference to the health-check activity. Its onReceive body is
 * empty, so any broadcast it receives changes nothing.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IdleReceiver extends BroadcastReceiver {

    final HealthCheckActivity activity;

    IdleReceiver(HealthCheckActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }

}
