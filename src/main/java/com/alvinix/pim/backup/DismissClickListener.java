/*
 * Closes the owner's current dialog and leaves the temp record in place, so the next
 * showConfirmDialog call finds the pending job again.
 */
package com.alvinix.pim.backup;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final CipherDialogController owner;

    DismissClickListener(CipherDialogController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
