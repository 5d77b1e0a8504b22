/*
 * No-op negative action for the overwrite prompt, so declining starts no backup; it only keeps its
 * creating listener.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class EmptyRunnable implements Runnable {
    final BackupClickListener owner;

    EmptyRunnable(BackupClickListener clicklistener) {
        this.owner = clicklistener;
    }

    @Override
    public final void run() {
        // do nothing
    }
}
