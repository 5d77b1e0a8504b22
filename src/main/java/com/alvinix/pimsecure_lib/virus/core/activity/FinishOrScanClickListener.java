/*
 * Handler for the button that either leaves the screen or starts a scan. The choice depends on the
 * activity's hasResults flag.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.os.Message;
import android.view.View;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

final class FinishOrScanClickListener implements View.OnClickListener {

    final VirusMainActivity activity;

    FinishOrScanClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onClick(View view) {
        // When results exist, debug mode returns to the source screen, and otherwise the activity
        // simply finishes.
        if(this.activity.hasResults) {
            if(ComodoPimApplication.debugMode) {
                this.activity.openSourceScreen();
            } else {
                this.activity.finish();
            }
        } else {
            // Without results, the activity's handler gets a message with what 4 and arg1 1;
            // ScanConfirmClickListener sends the same what with arg1 3 when any result list is
            // non-empty.
            Message message = this.activity.messageHandler.obtainMessage();
            message.what = 4;
            message.arg1 = 1;
            this.activity.messageHandler.sendMessage(message);
        }
    }
}
