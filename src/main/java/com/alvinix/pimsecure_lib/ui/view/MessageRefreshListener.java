/*
 * Callback that reloads the private SMS message view by calling its startLoading whenever onStart2
 * fires.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.ActionCallback;

final class MessageRefreshListener implements ActionCallback {

    final PrivateSmsMessageView view;

    MessageRefreshListener(PrivateSmsMessageView view) {
        this.view = view;
    }

    @Override
    public final void onStart2() {
        view.startLoading();
    }

}
