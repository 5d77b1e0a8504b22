/*
 * Calls restoreSmsByThreadId for one id on the owner's PrivateSpaceDatabase. It builds a count
 * message, hands it to showResult with the handler, listener and waiting dialog, and then writes a
 * debug log line.
 */
package com.alvinix.pim.privatespace;

import android.os.Handler;

import com.alvinix.ActionCallback;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.preference.WaitingDialog;

final class ExportWithBroadcastTask implements Runnable {
    private final Handler handler;
    private final WaitingDialog progressDialog;
    final PrivateContactManager owner;
    private final ActionCallback listener;
    private final int contactId;

    ExportWithBroadcastTask(PrivateContactManager owner, int contactId, Handler handler, WaitingDialog progressDialog, ActionCallback listener) {
        this.owner = owner;
        this.contactId = contactId;
        this.handler = handler;
        this.progressDialog = progressDialog;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object message;
        PrivateSpaceDatabase database = this.owner.database;
        int id = this.contactId;
        Handler handler = this.handler;
        // The returned count heads the message; for example, 5 gives "5 " followed by the resource
        // text.
        int count = database.restoreSmsByThreadId(this.contactId, this.progressDialog);
        // A count of exactly 1 picks one resource string, and every other count, 0 included, picks
        // the other.
        if (count != 1) {
            message = count + " " + this.owner.context.getResources().getString(R.string.exported_text);
        } else {
            message = count + " " + this.owner.context.getResources().getString(R.string.exported_text_alt);
        }
        this.owner.showResult(this.handler, (String) message, this.listener, this.progressDialog);
        // The log line is written only after showResult returns, and it is tagged with the
        // manager's class name.
        AppLog.AppLogger.d("PrivateContactManager", "send export broadcast");
    }
}
