/*
 * Posts the "threats found" notification for a ScheduledScanThread. ScanResultHandler runs it on a
 * new thread when the owner's results list is not empty. Tapping the notice opens
 * VirusMainActivity with those results as a parcelable list extra, plus two marker extras in debug
 * mode. It cancels and then re-notifies R.string.scan_result_notification, which keeps a single
 * such notice, separate from the finish notice.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcelable;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;

import java.util.ArrayList;

/**
 * Result scan task
 *
 */
final class ScanResultNotifier implements Runnable
{
    final ScheduledScanThread owner;
    private final String message;
    private final String title;

    ScanResultNotifier(ScheduledScanThread pimdroidThread, String message, String title)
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

        nm.cancel(R.string.scan_result_notification);

        Intent intent = new Intent(this.owner.context, VirusMainActivity.class);
        if (ComodoPimApplication.debugMode)
        {
            intent.putExtra("comefrom", "scheduled_task_notification");
            intent.putExtra("scheduled_task_notification_should_finish_previous",
                    "scheduled_task_notification_should_finish_previous");
        }
        // The cast holds because ScheduledScanThread creates results as an ArrayList. CoAppInfo
        // must be Parcelable for this extra.
        intent.putParcelableArrayListExtra("scan_result_info", (ArrayList<? extends Parcelable>) this.owner.results);

        // The request code is the current time cut to an int, so each run gets its own
        // PendingIntent rather than matching an earlier one built from an equal Intent.
        PendingIntent content = PendingIntent.getActivity(owner.context, (int) System.currentTimeMillis(), intent, 0);

        Notification notification = new Notification.Builder(owner.context).setSmallIcon(R.drawable.notification_icon).setTicker(this.message)
                .setWhen(System.currentTimeMillis()).setContentTitle(this.title).setContentText(this.message).setContentIntent(content).build();

        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        // The pattern alternates off and on times in milliseconds: wait 100, vibrate 250, wait
        // 100, vibrate 500.
        notification.vibrate = new long[] { 100, 250, 100, 500};

        nm.notify(R.string.scan_result_notification, notification);
    }
}
