/*
 * Posted by LoadTrafficDataRunnable after a load: closes the waiting dialog, then shows the list
 * layout if displayList has rows and the empty layout otherwise.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class UpdateEmptyViewRunnable implements Runnable {
    final LoadTrafficDataRunnable loader;

    UpdateEmptyViewRunnable(LoadTrafficDataRunnable loadTrafficDataRunnable) {
        loader = loadTrafficDataRunnable;
    }

    @Override
    public final void run() {
        loader.view.dismissProgressDialog();
        // FillListRunnable is queued ahead of this and always adds two header rows, so a completed
        // load reaches this check with at least two rows.
        if (loader.view.displayList.size() > 0) {
            loader.view.listLayout.setVisibility(View.VISIBLE);
            loader.view.emptyLayout.setVisibility(View.GONE);
        } else {
            loader.view.listLayout.setVisibility(View.GONE);
            loader.view.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
