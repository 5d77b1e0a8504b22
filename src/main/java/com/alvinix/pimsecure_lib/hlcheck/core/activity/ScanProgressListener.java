/*
 * Receives callbacks from the virus scan service and turns each into a message on the activity's
 * handler. onScanStarted sends message 4 with arg1 2. onAppFound sends message 5 with the risk
 * level and app info. onProgress posts three result items and then message 0 with arg1 2.
 * onScanFinished raises a flag that stops the later progress and app messages and makes
 * shouldCancel return true. Every callback is synchronized on the listener, so the flag is read
 * and written consistently across calling threads.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.os.Message;

import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.VirusScanServiceCallbackStub;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;

final class ScanProgressListener extends VirusScanServiceCallbackStub {

    final HealthCheckActivity activity;

    /**
     * Once true it never resets, so each listener instance serves one scan.
     */
    private boolean scanFinished = false;

    ScanProgressListener(HealthCheckActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final synchronized void onScanStarted() {
        Message msg = activity.handler.obtainMessage();
        msg.what = 4;
        msg.arg1 = 2;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final synchronized void onProgress(int dbTimeStamp, int totalApps) {
        if (scanFinished) {
            return;
        }
        try {
            HlCheckItem result = SecurityCheckItems.createAppListItem(activity, AppLists.virusApps);
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            msg.obj = result;
            activity.handler.sendMessage(msg);

            // The index 0 entry feeds the app-version item and the index 1 entry feeds the
            // virus-database item.
            int[] versions = SecurityCheckItems.readVersions(activity);
            result = SecurityCheckItems.createAppVersionItem(activity, versions[0]);
            msg = activity.handler.obtainMessage();
            msg.what = 1;
            msg.obj = result;
            activity.handler.sendMessage(msg);
            // These sleeps run while the listener's lock is held, so other callbacks wait about
            // 800 ms.
            Thread.sleep(400);

            result = SecurityCheckItems.createVirusDbItem(activity, versions[1]);
            msg = activity.handler.obtainMessage();
            msg.what = 1;
            msg.obj = result;
            activity.handler.sendMessage(msg);
            Thread.sleep(400);

            // Message 0 with arg1 2 follows the three items. ScanThread sends the same message
            // with arg1 1 before its own checks.
            msg = activity.handler.obtainMessage();
            msg.what = 0;
            msg.arg1 = 2;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final synchronized void onAppFound(CoAppInfo appInfo, int riskLevel) {
        if (scanFinished) {
            return;
        }
        Message msg = activity.handler.obtainMessage();
        msg.what = 5;
        msg.arg1 = riskLevel;
        msg.obj = appInfo;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final synchronized boolean shouldCancel() {
        return scanFinished;
    }

    @Override
    public final synchronized void onScanFinished() {
        scanFinished = true;
    }

}
