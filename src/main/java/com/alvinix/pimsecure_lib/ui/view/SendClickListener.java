/*
 * Send-button handler that routes each tap to PrivateSmsMessageView.onDataLoaded, which sends the
 * typed text and reloads.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class SendClickListener implements View.OnClickListener {

    final PrivateSmsMessageView view;

    SendClickListener(PrivateSmsMessageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.onDataLoaded();
    }
}
