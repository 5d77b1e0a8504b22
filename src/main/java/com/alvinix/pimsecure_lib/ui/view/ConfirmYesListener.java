/*
 * Handles the yes button of ConfirmDialog. It stores 1 through setAutoUpdateVirusDbNotify and
 * removes the overlay, and only then builds an updater from the dialog's context and starts an
 * update check.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.update.VirusDbUpdates;

final class ConfirmYesListener implements View.OnClickListener {
    final ConfirmDialog owner;

    ConfirmYesListener(ConfirmDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PreferenceStore.getInstance().setAutoUpdateVirusDbNotify(1);
        PreferenceStore.getInstance();
        this.owner.dismiss();
        VirusDbUpdates.createVirusDbUpdaterWithAds(this.owner.context, null, false).checkForUpdate();
    }
}
