/*
 * The negative action of the delete confirmation. It does nothing, so cancelling keeps the
 * selection and the logs.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class NoOpRunnable implements Runnable {
    final ConfirmDeleteClickListener owner;

    NoOpRunnable(ConfirmDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
