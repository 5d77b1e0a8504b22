/*
 * Calls moveCallLogToSystem for one number on the owner's PrivateSpaceDatabase. It turns the
 * returned count into a message and hands it to showResult with the handler, listener and waiting
 * dialog.
 */
package com.alvinix.pim.privatespace;

import android.os.Handler;

import com.alvinix.ActionCallback;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.WaitingDialog;

final class ExportContactTask implements Runnable {
    private final String number;
    private final Handler handler;
    final PrivateContactManager owner;
    private final WaitingDialog progressDialog;
    private final ActionCallback listener;

    ExportContactTask(PrivateContactManager owner, String number, Handler handler, WaitingDialog progressDialog, ActionCallback listener) {
        this.owner = owner;
        this.number = number;
        this.handler = handler;
        this.progressDialog = progressDialog;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object message;
        PrivateSpaceDatabase database = this.owner.database;
        String number = this.number;
        Handler handler = this.handler;
        // The returned count starts the message, so 0 gives "0 " followed by the resource text.
        int exportCount = database.moveCallLogToSystem(this.number, this.progressDialog);
        // A count of exactly 1 picks one resource string, and any other count picks the other.
        if (exportCount != 1) {
            message = exportCount + " " + this.owner.context.getResources().getString(R.string.exported_text);
        } else {
            message = exportCount + " " + this.owner.context.getResources().getString(R.string.exported_text_alt);
        }
        // showResult receives the same waiting dialog that was passed to the database call.
        this.owner.showResult(this.handler, (String) message, this.listener, this.progressDialog);
    }
}
