/*
 * Broadcast receiver that acts only while the activity's viewState is 3. It takes an app name from
 * the broadcast's data URI. It then cancels the notification whose id is that name's hashCode().
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageRemovedReceiver extends BroadcastReceiver {

    final VirusMainActivity activity;

    PackageRemovedReceiver(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        try {
            if(activity.viewState == 3) {
                // A missing data URI or scheme-specific part throws NullPointerException here; the
                // catch below prints it and swallows it.
                String appName = intent.getData().getSchemeSpecificPart().trim();
                if (appName != null && !appName.equals("")) {
                    NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    // This cancels a notification only if it was posted with the same
                    // String.hashCode() value as its id.
                    notificationManager.cancel(appName.hashCode());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
