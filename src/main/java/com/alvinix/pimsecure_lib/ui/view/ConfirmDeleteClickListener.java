/*
 * Asks for confirmation before deleting the checked entries of an ApkSelectView. When host.logger
 * is set, a click shows a dialog whose positive action is DeleteCheckedRunnable and whose negative
 * action is NoOpRunnable. When logger is null, the click does nothing.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDialogBuilder;

final class ConfirmDeleteClickListener implements View.OnClickListener {
    /**
     * Its logger, context, items and handler are read here and by DeleteCheckedRunnable through
     * its owner field.
     */
    final ApkSelectView host;

    ConfirmDeleteClickListener(ApkSelectView owner) {
        this.host = owner;
    }

    @Override
    public void onClick(View view) {
        if(this.host.logger != null) {
            PreferenceDialogBuilder.create(this.host.context)
                    .withTitle(R.string.confirm_delete_title)
                    .withMessage(R.string.confirm_delete_message)
                    .withPositiveAction(new DeleteCheckedRunnable(this))
                    .withNegativeAction(new NoOpRunnable(this)).show();
        }

    }
}
