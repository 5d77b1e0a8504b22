/*
 * Runs the first phase of the health check off the UI thread and hands each result to the
 * activity's handler. When the network is available it first runs an update check. It then sends
 * message 0 with arg1 1, builds seven check items in a fixed order and sends each as message 1,
 * pausing 400 ms after each one. Finally it binds VirusScanService through the activity's
 * serviceConnection. Whether the run ends normally or by an exception, onScanThreadFinished runs
 * under the activity's lock.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alvinix.pim.update.BaseUpdater;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.virus.core.service.VirusScanService;

final class ScanThread extends Thread {

    final HealthCheckActivity activity;

    ScanThread(HealthCheckActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        HlCheckItem result;
        try {
            // With no network the update check is skipped and the local checks still run.
            if (BaseUpdater.isNetworkAvailable2(activity)) {
                new NullScanTask(activity, activity.handler).checkForUpdate();
            }
            {
                Message msg = activity.handler.obtainMessage();
                msg.what = 0;
                msg.arg1 = 1;
                activity.handler.sendMessage(msg);
            }
            // The order of these calls is the order in which the items reach the handler and,
            // through it, the list.
            result = SecurityCheckItems.createSecurityServiceItem(activity);
            {
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                activity.handler.sendMessage(msg);
            }
            // Each pause spaces out the results, so seven items take at least 2.8 seconds before
            // the bind.
            Thread.sleep(400);
            result = SecurityCheckItems.createAdbItem(activity);
            {
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                activity.handler.sendMessage(msg);
            }
            Thread.sleep(400);
            result = SecurityCheckItems.createLicenseItem(activity);
            {
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                activity.handler.sendMessage(msg);
            }
            Thread.sleep(400);
            result = SecurityCheckItems.createBackupItem(activity);
            {
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                activity.handler.sendMessage(msg);
            }
            Thread.sleep(400);
            result = SecurityCheckItems.createDefaultItem(activity);
            {
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                activity.handler.sendMessage(msg);
            }
            Thread.sleep(400);
            result = SecurityCheckItems.createHomeItem(activity);
            {
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                activity.handler.sendMessage(msg);
            }
            Thread.sleep(400);
            result = SecurityCheckItems.createCloudScanItem(activity);
            {
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                activity.handler.sendMessage(msg);
            }
            Thread.sleep(400);

            // Bind scan service
            Intent intent = new Intent(activity, VirusScanService.class);
            // BIND_AUTO_CREATE creates the service if it is not running. The bind happens only
            // after all seven items have been sent.
            activity.bindService(intent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Locking on the activity runs this call mutually exclusive with any other code that
            // synchronizes on the same activity.
            synchronized (activity) {
                activity.onScanThreadFinished();
            }
        }
    }

}
