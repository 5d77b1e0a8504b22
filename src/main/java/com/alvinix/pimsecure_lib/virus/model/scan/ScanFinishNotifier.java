/*
 * Posts the "scan finished" status-bar notice for a ScheduledScanThread, using the owner's context
 * and the message and title given at construction. ScanResultHandler runs it on a new thread when
 * the owner's results list is empty. The notification id is the resource id
 * R.string.scan_finish_notification.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.alvinix.pimsecure_lib.R;

/**
 * Finish of scan task
 *
 */
final class ScanFinishNotifier implements Runnable
{
    final ScheduledScanThread owner;
    private final String message;
    private final String title;

    ScanFinishNotifier(ScheduledScanThread pimdroidThread, String message, String title)
    {
        this.owner = pimdroidThread;
        this.message = message;
        this.title = title;
    }

    /**
     * Make sure notification is single ton
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    @Override
    public final void run()
    {
        NotificationManager nm = (NotificationManager) this.owner.context
                .getSystemService(Activity.NOTIFICATION_SERVICE);

        // Cancelling the same id before notifying means at most one finish notice is showing.
        nm.cancel(R.string.scan_finish_notification);

        Intent intent = new Intent();

        // The request code is the current time truncated to an int, which may be negative. The
        // Intent names no target.
        PendingIntent content = PendingIntent.getActivity(owner.context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification.Builder(owner.context).setSmallIcon(R.drawable.notification_icon).setTicker(this.message)
                .setWhen(System.currentTimeMillis()).setContentTitle(this.title).setContentText(this.message).setContentIntent(content).build();

        // FLAG_AUTO_CANCEL removes the notice once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        nm.notify(R.string.scan_finish_notification, notification);
    }
}
