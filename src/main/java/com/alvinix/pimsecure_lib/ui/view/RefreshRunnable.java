/*
 * Posted after a delete, it reloads the ApkSelectView's items through the chain
 * DeleteCheckedRunnable, then ConfirmDeleteClickListener, then host.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class RefreshRunnable implements Runnable {
    final DeleteCheckedRunnable owner;

    RefreshRunnable(DeleteCheckedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.host.reloadItems();
    }
}
