/*
 * Cancels the notification whose id is R.string.app_notification, the id NotificationPostTask
 * posts under, using the application context.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.NotificationManager;
import android.content.Context;

import com.alvinix.pimsecure_lib.R;

final class NotificationCancelTask implements Runnable
{

    NotificationCancelTask()
    {
    }

    @Override
    public final void run()
    {
        Context ctx = ComodoPimApplication.getContext();
        ((NotificationManager)ctx.
                getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.string.app_notification);
    }
}
