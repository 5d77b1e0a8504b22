/*
 * Confirm button for stopping a scan. It cancels the task on the bound service and posts message 4
 * to the activity's handler, with arg1 chosen by whether any results exist. Then it dismisses the
 * dialog.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;

final class ScanConfirmClickListener implements View.OnClickListener {

    final VirusMainActivity activity;
    private final BaseDialog dialog;

    ScanConfirmClickListener(VirusMainActivity currentActivity, BaseDialog dialogInstance) {
        this.activity = currentActivity;
        this.dialog = dialogInstance;
    }

    public final void onClick(View view) {
        try {
            // With no bound service the cancel is skipped, but the message and the dismiss below
            // still happen.
            if(this.activity.virusService != null) {
                this.activity.virusService.cancelScan(this.activity.scanTaskId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Message message = this.activity.messageHandler.obtainMessage();
        message.what = 4;
        // safeApps is not checked: one unknown app gives arg1 3, while safe apps alone, with the
        // other three lists empty, give arg1 1.
        if(AppLists.suspiciousApps.size() > 0 || AppLists.unknownApps.size() > 0
                || AppLists.scannedApps.size() > 0) {
            message.arg1 = 3;
        } else {
            message.arg1 = 1;
        }

        this.activity.messageHandler.sendMessage(message);
        this.dialog.dismiss();
    }
}
