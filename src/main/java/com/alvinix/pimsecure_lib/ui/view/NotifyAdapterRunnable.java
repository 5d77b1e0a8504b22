/*
 * Posted by PackageRemovedReceiver to the view's handler, so the adapter redraws after a row
 * leaves displayList.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class NotifyAdapterRunnable implements Runnable {
    final PackageRemovedReceiver receiver;

    NotifyAdapterRunnable(PackageRemovedReceiver broadcastReceiver) {
        receiver = broadcastReceiver;
    }

    @Override
    public final void run() {
        receiver.owner.adapter.notifyDataSetChanged();
    }
}
