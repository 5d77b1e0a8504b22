/*
 * Runnable posted by DebounceClickListener; when it runs, it makes the given view clickable again.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

final class ReenableClickRunnable implements Runnable {

    final DebounceClickListener owner;
    /**
     * The same view that was made unclickable; run changes nothing else.
     */
    private final View view;

    ReenableClickRunnable(DebounceClickListener listener, View view) {
        this.owner = listener;
        this.view = view;
    }

    public final void run() {
        this.view.setClickable(true);
    }
}
