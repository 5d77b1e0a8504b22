/*
 * Cancels the notification for the dialog's package, using the package name's String.hashCode as
 * the id. It does nothing when no package is set.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class CancelNotificationRunnable implements Runnable {
    final ShowDialogActivity activity;

    CancelNotificationRunnable(final ShowDialogActivity showdialogactivity) {
        this.activity = showdialogactivity;
    }

    @Override
    public final void run() {
        if (this.activity.packageName != null) {
            this.activity.notificationManager.cancel(this.activity.packageName.hashCode());
        }
    }
}
