/*
 * Delete entry of the thread options dialog: a tap passes the bound row's thread id, from its max
 * field, to PrivateSmsThreadView.deleteThread, which deletes and reloads.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.item.DetailItem;

final class ThreadDeleteListener implements View.OnClickListener {
    final PrivateSmsThreadView view;
    private final DetailItem message;

    ThreadDeleteListener(PrivateSmsThreadView view, DetailItem message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        PrivateSmsThreadView.deleteThread(view, message.max);
    }

}
