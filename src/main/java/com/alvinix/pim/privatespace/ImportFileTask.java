/*
 * Calls importCallLogs with a name and a file path on the owner's PrivateSpaceDatabase. It builds
 * a count message and passes it to showResult together with the handler, listener and waiting
 * dialog.
 */
package com.alvinix.pim.privatespace;

import android.app.Dialog;
import android.os.Handler;

import com.alvinix.ActionCallback;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.WaitingDialog;

final class ImportFileTask implements Runnable {
    private final String filePath;
    private final Handler handler;
    final PrivateContactManager owner;
    private final String name;
    private final WaitingDialog progressDialog;
    private final ActionCallback listener;

    ImportFileTask(PrivateContactManager owner, String name, String filePath, Handler handler, WaitingDialog progressDialog, ActionCallback listener) {
        this.owner = owner;
        this.name = name;
        this.filePath = filePath;
        this.handler = handler;
        this.progressDialog = progressDialog;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object message;
        PrivateSpaceDatabase database = this.owner.database;
        String name = this.name;
        String path = this.filePath;
        Handler handler = this.handler;
        // importCallLogs takes a Dialog, so the WaitingDialog is passed as that type; the returned
        // count heads the message.
        int importCount = database.importCallLogs(this.name, this.filePath, (Dialog) this.progressDialog);
        // Exactly 1 picks imported_text_alt, while 0 and every other count pick imported_text; for
        // example, 4 gives "4 " followed by that text.
        if (importCount == 1) {
            message = importCount + " " + this.owner.context.getResources().getString(R.string.imported_text_alt);
        } else {
            message = importCount + " " + this.owner.context.getResources().getString(R.string.imported_text);
        }
        // showResult is given the same waiting dialog that the import call received.
        this.owner.showResult(this.handler, (String) message, this.listener, this.progressDialog);
    }
}
