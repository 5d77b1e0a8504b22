/*
 * Message handler the keyword list gives its adapter: what 100 reloads data with fetchData and
 * then calls onMessageRefresh, while any other what value returns without doing anything.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final KeywordListView owner;

    RefreshHandler(KeywordListView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;

        case 100:
            owner.fetchData();
            break;
        }
        owner.onMessageRefresh();
        return;
    }
}
