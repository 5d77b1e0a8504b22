/*
 * Calls restoreCallLogByMid for one contact id on the owner's PrivateSpaceDatabase. It turns the
 * returned count into a message and passes it to showResult with the handler, listener and waiting
 * dialog.
 */
package com.alvinix.pim.privatespace;

import android.os.Handler;

import com.alvinix.ActionCallback;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.WaitingDialog;

final class ExportAllTask implements Runnable {
    private final Handler handler;
    private final WaitingDialog progressDialog;
    final PrivateContactManager owner;
    private final ActionCallback listener;
    private final int contactId;

    ExportAllTask(PrivateContactManager owner, Handler handler, int contactId, WaitingDialog progressDialog, ActionCallback listener) {
        this.owner = owner;
        this.handler = handler;
        this.contactId = contactId;
        this.progressDialog = progressDialog;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object message;
        PrivateSpaceDatabase database = this.owner.database;
        Handler handler = this.handler;
        // The returned count starts the message; for example, 3 gives "3 " followed by the
        // resource text.
        int exportCount = database.restoreCallLogByMid(this.contactId, this.progressDialog);
        // A count of exactly 1 picks one resource string, and every other count, 0 included, picks
        // the other.
        if (exportCount == 1) {
            message = exportCount + " " + this.owner.context.getResources().getString(R.string.exported_text);
        } else {
            message = exportCount + " " + this.owner.context.getResources().getString(R.string.exported_text_alt);
        }
        // showResult receives the same waiting dialog that was given to the database call.
        this.owner.showResult(this.handler, (String) message, this.listener, this.progressDialog);
    }
}
