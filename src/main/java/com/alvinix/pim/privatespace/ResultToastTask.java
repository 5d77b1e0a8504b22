/*
 * Closes out an action on screen: it dismisses the waiting dialog, tells the listener the work has
 * finished, and shows the message as a short toast using the owner's context.
 */
package com.alvinix.pim.privatespace;

import android.widget.Toast;

import com.alvinix.ActionCallback;
import com.alvinix.pimsecure_lib.uilib.preference.WaitingDialog;

final class ResultToastTask implements Runnable {
    private final WaitingDialog dialog;
    private final ActionCallback listener;
    final PrivateContactManager owner;
    private final String message;

    ResultToastTask(PrivateContactManager owner, WaitingDialog dialog, ActionCallback listener, String message) {
        this.owner = owner;
        this.dialog = dialog;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        // The order is fixed: the dialog is dismissed before onFinished is called, and the toast
        // comes last.
        this.dialog.dismiss();
        this.listener.onFinished();
        Toast.makeText(this.owner.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
