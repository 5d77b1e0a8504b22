/*
 * Receiver that PrivateSmsThreadView registers for import, send and receive actions; every
 * broadcast it gets, whatever its action or extras, calls the view's onRefresh.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThreadRefreshReceiver extends BroadcastReceiver {
    final PrivateSmsThreadView view;

    ThreadRefreshReceiver(PrivateSmsThreadView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        view.onRefresh();
    }
}
