package com.alvinix.pimsecure_lib.service;

import android.content.Context;

import com.alvinix.pimsecure_lib.global.AppLog;

final class PrivateNotificationTask implements Runnable
{

    private final Context context;
    private final String action;
    final PrivateNotificationReceiver receiver;

    PrivateNotificationTask(PrivateNotificationReceiver receiver, String action, Context ctx)
    {
        this.receiver = receiver;
        this.action = action;
        this.context = ctx;
    }

    @Override
    public final void run()
    {
        int previous;
        int count;
        String msg;
        if (action.equals("com.alvinix.action.Missed_Private_Call"))
        {
            previous = PrivateNotificationReceiver.settings.getMissedCallCount();

            count = previous + 1;
            if (previous == 0)
                msg = PrivateNotificationReceiver.settings.getMissedCallText();
            else
            {
                PrivateNotificationReceiver.notificationManager.cancel(PrivateNotificationReceiver.notificationId);
                msg = String.format(PrivateNotificationReceiver.settings.getMissedCallsFormat(), new Object[]
                        {Integer.valueOf(count)});
            }
            PrivateNotificationReceiver.settings.setMissedCallCount(count);
            PrivateNotificationReceiver.access$1100(context, msg, PrivateNotificationReceiver.notificationId, PrivateNotificationReceiver.settings.getMissedCallTitle());
        } else if (action.equals("com.alvinix.action.Private_SMS_Receive"))
        {
            previous = PrivateNotificationReceiver.settings.getPrivateSmsCount();
            count = previous + 1;
            if (previous == 0)
            {
                msg = PrivateNotificationReceiver.settings.getPrivateSmsText();
            } else
            {
                PrivateNotificationReceiver.notificationManager.cancel(PrivateNotificationReceiver.iconResId);
                msg = String.format(PrivateNotificationReceiver.settings.getPrivateSmsFormat(), new Object[]
                        {Integer.valueOf(count)});
            }
            PrivateNotificationReceiver.settings.setPrivateSmsCount(count);
            PrivateNotificationReceiver.access$1100(context, msg, PrivateNotificationReceiver.iconResId, PrivateNotificationReceiver.settings.getPrivateSmsTitle());
        } else if (action.equals("com.alvinix.action.Private_SMS_Read"))
        {
            AppLog.AppLogger.debug("Notification", "cancel notification");
            PrivateNotificationReceiver.notificationManager.cancel(PrivateNotificationReceiver.iconResId);
            PrivateNotificationReceiver.settings.setPrivateSmsCount(0);
        } else if (action.equals("com.alvinix.action.Read_Missed_Private_Call"))
        {
            AppLog.AppLogger.debug("Notification", "cancel notification");
            PrivateNotificationReceiver.notificationManager.cancel(PrivateNotificationReceiver.notificationId);
            PrivateNotificationReceiver.settings.setMissedCallCount(0);
        }
    }
}
