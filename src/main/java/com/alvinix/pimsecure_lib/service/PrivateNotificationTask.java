/*
 * Keeps unread counters and notifications for private calls and private SMS in step with four
 * broadcast actions. A missed call or a received SMS raises its counter by one and shows a
 * notification. The matching read action cancels that notification and resets the counter to 0.
 * Calls use notificationId as their notification id, and SMS use iconResId.
 */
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
        // Any action other than the four checked here does nothing.
        if (action.equals("com.alvinix.action.Missed_Private_Call"))
        {
            previous = PrivateNotificationReceiver.settings.getPrivateCallUnread();

            count = previous + 1;
            // The first unread item uses the default text. From the second on, the old
            // notification is cancelled and the count is formatted into the message; for example,
            // previous 2 gives count 3 in the text.
            if (previous == 0)
                msg = PrivateNotificationReceiver.settings.getPrivateAlertMsgDefault();
            else
            {
                PrivateNotificationReceiver.notificationManager.cancel(PrivateNotificationReceiver.notificationId);
                msg = String.format(PrivateNotificationReceiver.settings.getPrivateAlertMsg(), new Object[]
                        {Integer.valueOf(count)});
            }
            // Stored before the notification is shown, so the next broadcast reads the new count.
            PrivateNotificationReceiver.settings.setPrivateCallUnread(count);
            PrivateNotificationReceiver.showNotification(context, msg, PrivateNotificationReceiver.notificationId, PrivateNotificationReceiver.settings.getPrivateAlertTickCall());
        } else if (action.equals("com.alvinix.action.Private_SMS_Receive"))
        {
            previous = PrivateNotificationReceiver.settings.getPrivateSmsUnread();
            count = previous + 1;
            if (previous == 0)
            {
                msg = PrivateNotificationReceiver.settings.getPrivateAlertMsgSmsDefault();
            } else
            {
                // SMS notifications use iconResId as their id, which the SMS read action also
                // cancels.
                PrivateNotificationReceiver.notificationManager.cancel(PrivateNotificationReceiver.iconResId);
                msg = String.format(PrivateNotificationReceiver.settings.getPrivateAlertMsgSms(), new Object[]
                        {Integer.valueOf(count)});
            }
            PrivateNotificationReceiver.settings.setPrivateSmsUnread(count);
            PrivateNotificationReceiver.showNotification(context, msg, PrivateNotificationReceiver.iconResId, PrivateNotificationReceiver.settings.getPrivateAlertTickSms());
        } else if (action.equals("com.alvinix.action.Private_SMS_Read"))
        {
            // Resetting to 0 makes the next SMS show the default text again.
            AppLog.AppLogger.debug("Notification", "cancel notification");
            PrivateNotificationReceiver.notificationManager.cancel(PrivateNotificationReceiver.iconResId);
            PrivateNotificationReceiver.settings.setPrivateSmsUnread(0);
        } else if (action.equals("com.alvinix.action.Read_Missed_Private_Call"))
        {
            AppLog.AppLogger.debug("Notification", "cancel notification");
            PrivateNotificationReceiver.notificationManager.cancel(PrivateNotificationReceiver.notificationId);
            PrivateNotificationReceiver.settings.setPrivateCallUnread(0);
        }
    }
}
