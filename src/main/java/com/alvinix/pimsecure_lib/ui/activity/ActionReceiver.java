/*
 * Broadcast receiver that passes only the action string of each received intent to its
 * PrivacyAdvisorBaseActivity through onActionReceived, ignoring any extras.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActionReceiver extends BroadcastReceiver {
    final PrivacyAdvisorBaseActivity activity;

    ActionReceiver(PrivacyAdvisorBaseActivity activity2) {
        this.activity = activity2;
    }

    public final void onReceive(Context context, Intent intent) {
        this.activity.onActionReceived(intent.getAction());
    }
}
