/*
 * Scans one package, named by scanThread.name, when the security_service and is_accept_disclaimer
 * preferences are both true. It builds a CoAppInfo from PackageManager data and passes it to
 * scanThread.scanApp. Then, per notification_filter_value, it may post a notification and records
 * the package in scannedApks through scanThread.detector, so later runs for that package skip both
 * steps. On every exit the finally block clears scanThread.mainScanFuture under the scanThread
 * monitor and closes VirusLog.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.ui.activity.ShowDialogActivity;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.util.VirusLog;

final class ScanTask implements Runnable {

    /**
     * run() reads context, name, detector and notificationManager from the owning thread and
     * clears its mainScanFuture.
     */
    final NamedScanThread scanThread;

    ScanTask(NamedScanThread thread) {
        this.scanThread = thread;
    }

    public final void run() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(scanThread.context);
            boolean isSecurityServiceOn = prefs.getBoolean("security_service", true);
            boolean isDisclaimerClosed = prefs.getBoolean("is_accept_disclaimer", false);
            // With no stored values the disclaimer default of false makes this return; the finally
            // block still runs.
            if (!isSecurityServiceOn || !isDisclaimerClosed) {
                return;
            }
            scanThread.loadWhiteList();
            PackageManager pm = scanThread.context.getPackageManager();
            // Throws NameNotFoundException if the package is gone, for example removed before this
            // task ran; the outer catch logs it and nothing is notified or recorded.
            ApplicationInfo appInfo = pm.getApplicationInfo(scanThread.name, PackageManager.GET_UNINSTALLED_PACKAGES);
            CoAppInfo coAppInfo = new CoAppInfo();
            coAppInfo.setUniqueKey(appInfo.sourceDir);
            try {
                CharSequence label = appInfo.loadLabel(pm);
                // The packageName field receives the display label here, and appName below
                // receives the real package name; the rest of this method keys on getAppName().
                coAppInfo.setPackageName(label.toString());
            } catch (Resources.NotFoundException e) {
                coAppInfo.setPackageName(appInfo.name);
            }
            coAppInfo.setAppName(appInfo.packageName);
            coAppInfo.setRiskLevel(1);
            scanThread.scanApp(coAppInfo);
            // counter is static, so all NamedScanThread code sees this value. A value outside 0 to
            // 2 matches no case: nothing is notified or recorded, and the package counts as new
            // next time.
            NamedScanThread.counter = prefs.getInt("notification_filter_value", 1);
            // 0: notify for every new app, 1: notify only for flagged apps, 2: record without notifying
            switch (NamedScanThread.counter) {
                case 0:
                    if (!scanThread.detector.isApkScanned(coAppInfo.getAppName())) {
                        // First match wins: an app with both isTrusted and isHidden gets only the
                        // virus notification.
                        if (coAppInfo.isTrusted()) {
                            VirusNotifier.notifyVirus(scanThread.context, coAppInfo, scanThread.notificationManager);
                        } else if (coAppInfo.isHidden()) {
                            VirusNotifier.notifyGrayware(scanThread.context, coAppInfo, scanThread.notificationManager);
                        } else if (coAppInfo.isDangerous()) {
                            VirusNotifier.notifyAdware(scanThread.context, coAppInfo, scanThread.notificationManager);
                        } else {
                            Context ctx = scanThread.context;
                            NotificationManager notificationManager = scanThread.notificationManager;
                            Intent intent = new Intent(ctx, ShowDialogActivity.class);
                            intent.putExtra("function", "OpenApp");
                            String str = "packageName";
                            intent.putExtra(str, coAppInfo.getAppName());
                            // The request code is the package name's hash, so each package
                            // normally gets its own PendingIntent with its own packageName extra.
                            PendingIntent pendingIntent = PendingIntent.getActivity(ctx, coAppInfo.getAppName().hashCode(), intent,
                                    0);
                            String tickerText = ctx.getString(R.string.safeAppTicker, coAppInfo.getPackageName());
                            CharSequence appName = ctx.getString(R.string.notificationTitle);
                            CharSequence charSequence = tickerText;
                            Notification notification = new Notification.Builder(ctx).setSmallIcon(R.drawable.notificationIcon).setTicker(tickerText)
                                    .setWhen(System.currentTimeMillis()).setContentTitle(appName).setContentText(charSequence).setContentIntent(pendingIntent).build();
                            // Assigning flags replaces whatever the builder set; FLAG_AUTO_CANCEL
                            // dismisses the notification when it is tapped.
                            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                            // The same hash serves as the notification id, so a later notification
                            // for this package replaces this one.
                            notificationManager.notify(coAppInfo.getAppName().hashCode(), notification);
                        }
                        // Recorded only after notifying; if a notification call throws, the save
                        // is skipped and the package is treated as new next time.
                        ContentValues values = new ContentValues();
                        values.put("packageName", coAppInfo.getAppName());
                        scanThread.detector.save(values, "scannedApks");
                    }
                    break;
                case 1:
                    if (!scanThread.detector.isApkScanned(coAppInfo.getAppName())) {
                        // Unlike case 0, an app with none of the three flags gets no notification
                        // here but is still recorded.
                        if (coAppInfo.isTrusted())
                            VirusNotifier.notifyVirus(scanThread.context, coAppInfo, scanThread.notificationManager);
                        else if (coAppInfo.isHidden())
                            VirusNotifier.notifyGrayware(scanThread.context, coAppInfo, scanThread.notificationManager);
                        else if (coAppInfo.isDangerous())
                            VirusNotifier.notifyAdware(scanThread.context, coAppInfo, scanThread.notificationManager);
                        ContentValues values = new ContentValues();
                        values.put("packageName", coAppInfo.getAppName());
                        scanThread.detector.save(values, "scannedApks");
                    }
                    break;
                case 2:
                    if (!scanThread.detector.isApkScanned(coAppInfo.getAppName())) {
                        ContentValues values = new ContentValues();
                        values.put("packageName", coAppInfo.getAppName());
                        scanThread.detector.save(values, "scannedApks");
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.error("AbstractScanThread", e.toString(), e);
        } finally {
            // mainScanFuture is cleared on every exit path while holding the scanThread monitor.
            synchronized (scanThread) {
                scanThread.mainScanFuture = null;
            }
            VirusLog.close();
        }
    }
}
