/*
 * Handles the no button of ConfirmDialog. It stores 2 through setAutoUpdateVirusDbNotify and
 * removes the overlay, without starting any update check.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.PreferenceStore;

final class ConfirmNoListener implements View.OnClickListener {
    final ConfirmDialog owner;

    ConfirmNoListener(ConfirmDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PreferenceStore.getInstance().setAutoUpdateVirusDbNotify(2);
        PreferenceStore.getInstance();
        this.owner.dismiss();
    }
}
