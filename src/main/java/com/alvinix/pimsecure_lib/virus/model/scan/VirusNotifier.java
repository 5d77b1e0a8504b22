/*
 * Builds the per-app detection notices for adware, viruses and grayware. Each method posts a
 * status-bar notification whose id and PendingIntent request code are the hash of
 * info.getAppName(), so a later notice of any kind for the same app replaces the earlier one. Each
 * method also starts ShowDialogActivity directly with the detection details. The virus and
 * grayware notices open VirusMainActivity with a one-item scan_result_info list, the same extra
 * ScanResultNotifier fills with a full list.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.ShowDialogActivity;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows results of scanning in the status bar
 *
 */
public final class VirusNotifier
{

    public static void notifyAdware(Context context, CoAppInfo info, NotificationManager nm)
    {
        Intent intent = new Intent(context, ShowDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as a
        // service. The same Intent backs both the PendingIntent and the direct launch at the end.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("function", "PackageMonitor_Ad_Detector");
        // The keys look crossed because the scan tasks store the label or file name in
        // packageName, and the package id or path in appName.
        intent.putExtra("appname", info.getPackageName());
        intent.putExtra("packageName", info.getAppName());
        intent.putExtra("adname", info.getLabel());
        intent.putExtra("des", info.getDescription());
        intent.putExtra("behavior", info.getInstaller());
        intent.putExtra("detectInfo", info.getSignature());

        // The request code and the notification id are both the hash of getAppName, so a new
        // notice for the same app replaces the old one. An existing matching PendingIntent
        // has its extras replaced with the current ones.
        PendingIntent i = PendingIntent.getActivity(context, info.getAppName().hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The adware string is formatted with the label, then ": " and the signature are appended,
        // giving "<formatted text>: <signature>".
        String message = context.getString(R.string.adware_detected, info.getPackageName());

        message = new StringBuilder(message).append(": ").append(info.getSignature()).toString();

        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.notification_icon).setTicker(message)
                .setWhen(System.currentTimeMillis()).setContentTitle(context.getString(R.string.notification_title))
                .setContentText(message).setContentIntent(i).build();
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.vibrate = new long[]
        { 100, 250, 100, 500};
        // Using the same hash as the request code keeps each app's notification paired with its
        // PendingIntent.
        nm.notify(info.getAppName().hashCode(), notification);

        // The dialog opens right away, whether or not the user ever taps the notification.
        context.startActivity(intent);
    }

    @SuppressLint("InlinedApi")
	public static void notifyVirus(Context context, CoAppInfo info, NotificationManager nm)
    {
        // A one-element ArrayList matches the list type that VirusMainActivity also receives from
        // ScanResultNotifier.
        List<CoAppInfo> viruses = new ArrayList<CoAppInfo>();
        viruses.add(info);
        Intent intent = new Intent(context, VirusMainActivity.class);
        intent.putParcelableArrayListExtra("scan_result_info", (ArrayList<? extends Parcelable>) viruses);
        if (ComodoPimApplication.debugMode)
        {
            intent.putExtra("comefrom", "scheduled_task_notification");
            intent.putExtra("scheduled_task_notification_should_finish_previous",
                    "scheduled_task_notification_should_finish_previous");
        }

        // For the same app, the virus and grayware PendingIntents target the same activity with
        // the same request code. FLAG_UPDATE_CURRENT therefore replaces the extras of whichever
        // one was posted first.
        PendingIntent content = PendingIntent.getActivity(context, info.getAppName().hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String message = context.getString(R.string.virus_detected);

        message = new StringBuilder(message).append(": ").append(info.getSignature()).toString();

        // The ticker shows "<text>: <signature>", while the content text appends the label as
        // "<text>: <signature>: '<label>'".
        String messageDec = new StringBuilder(message).append(": '")
                .append(info.getPackageName()).append("'").toString();

        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.notification_icon).setTicker(message)
                .setWhen(System.currentTimeMillis()).setContentTitle(context.getString(R.string.notification_title))
                .setContentText(messageDec).setContentIntent(content).build();

        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.vibrate = new long[]
        { 100, 250, 100, 500};

        nm.notify(info.getAppName().hashCode(), notification);

        // A second Intent goes straight to the dialog, tagged with the function value SHOW_VIRUS
        // and with sign_name taken from getVersion.
        Intent intent2 = new Intent(context, ShowDialogActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.putExtra("function", "SHOW_VIRUS");
        intent2.putExtra("appname", info.getPackageName());
        intent2.putExtra("packageName", info.getAppName());
        intent2.putExtra("sign_name", info.getVersion());
        intent2.putExtra("detectInfo", info.getSignature());
        context.startActivity(intent2);
    }

    @SuppressLint("InlinedApi")
	public static void notifyGrayware(Context context, CoAppInfo info, NotificationManager nm)
    {
        // Same flow as notifyVirus. Only the detection string and the SHOW_GRAYWARE function value
        // differ.
        List<CoAppInfo> viruses = new ArrayList<CoAppInfo>();
        viruses.add(info);
        Intent intent = new Intent(context, VirusMainActivity.class);
        intent.putParcelableArrayListExtra("scan_result_info", (ArrayList<? extends Parcelable>) viruses);
        if (ComodoPimApplication.debugMode)
        {
            intent.putExtra("comefrom", "scheduled_task_notification");
            intent.putExtra("scheduled_task_notification_should_finish_previous",
                    "scheduled_task_notification_should_finish_previous");
        }

        PendingIntent content = PendingIntent.getActivity(context, info.getAppName().hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String message = context.getString(R.string.grayware_detected);

        message = new StringBuilder(message).append(": ").append(info.getSignature()).toString();

        String messageDec = new StringBuilder(message).append(": '")
                .append(info.getPackageName()).append("'").toString();

        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.notification_icon).setTicker(message)
                .setWhen(System.currentTimeMillis()).setContentTitle(context.getString(R.string.notification_title))
                .setContentText(messageDec).setContentIntent(content).build();

        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.vibrate = new long[]
        { 100, 250, 100, 500};

        nm.notify(info.getAppName().hashCode(), notification);

        Intent intent2 = new Intent(context, ShowDialogActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.putExtra("function", "SHOW_GRAYWARE");
        intent2.putExtra("appname", info.getPackageName());
        intent2.putExtra("packageName", info.getAppName());
        intent2.putExtra("sign_name", info.getVersion());
        intent2.putExtra("detectInfo", info.getSignature());
        context.startActivity(intent2);
    }

}
