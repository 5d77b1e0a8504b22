package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDialogBuilder;

/**
 * Asks for confirmation before deleting the checked items. Confirming runs DeleteCheckedRunnable,
 * and cancelling runs NoOpRunnable.
 */
final class ConfirmDeleteClickListener implements View.OnClickListener {
    final ApkSelectView host;

    ConfirmDeleteClickListener(ApkSelectView owner) {
        this.host = owner;
    }

    @Override
    public void onClick(View view) {
        // Without a data source there is nothing to delete from, so the click does nothing.
        if(this.host.dataSource != null) {
            PreferenceDialogBuilder.create(this.host.context)
                    .setTitle(R.string.confirm_delete_title)
                    .setMessage(R.string.confirm_delete_message)
                    .setPositiveButton(new DeleteCheckedRunnable(this))
                    .setNegativeButton(new NoOpRunnable(this)).show();
        }

    }
}
