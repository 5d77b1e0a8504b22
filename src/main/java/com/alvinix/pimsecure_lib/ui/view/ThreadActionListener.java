/*
 * Export entry of the thread options dialog: a tap passes the bound row's thread id, read from its
 * max field, to PrivateSmsThreadView.exportThread.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.item.DetailItem;

final class ThreadActionListener implements View.OnClickListener {
    final PrivateSmsThreadView view;
    private final DetailItem message;
    
    ThreadActionListener(PrivateSmsThreadView view, DetailItem message) {
        this.view = view;
        this.message = message;
    }
    
    @Override
    public final void onClick(View v) {
        PrivateSmsThreadView.exportThread(view, message.max);
    }
}
