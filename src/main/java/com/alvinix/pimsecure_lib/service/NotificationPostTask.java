/*
 * Posts the given notification under the id R.string.app_notification. Posting again with the same
 * id replaces the earlier one, and NotificationCancelTask removes it by that id.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alvinix.pimsecure_lib.R;

final class NotificationPostTask implements Runnable
{
    private final Notification notification;
    private final Context context;

    NotificationPostTask(Context context, Notification notification)
    {
        this.context = context;
        this.notification = notification;

    }

    @Override
    public final void run()
    {
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.string.app_notification, notification);
    }
}
