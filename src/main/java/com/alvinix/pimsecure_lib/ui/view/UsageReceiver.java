/*
 * Calls refresh on the owning TrafficUsageView for each broadcast it receives. TrafficUsageView
 * registers it in onRefresh and unregisters it in onStop.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UsageReceiver extends BroadcastReceiver{
    final TrafficUsageView owner;

    UsageReceiver(TrafficUsageView owner){
        this.owner = owner;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        this.owner.refresh();
    }
        
};
