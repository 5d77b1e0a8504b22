/*
 * Cancels the notification whose id the trusted-list span carries. AddTrustedClickListener starts
 * it on a new thread only when that id is not 0.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class CancelNotificationRunnable2 implements Runnable {
    final AddTrustedClickListener listener;

    CancelNotificationRunnable2(final AddTrustedClickListener addtrustedclicklistener) {
        this.listener = addtrustedclicklistener;
    }

    @Override
    public final void run() {
        this.listener.span.activity.notificationManager.cancel(this.listener.span.notificationId);
    }
}
