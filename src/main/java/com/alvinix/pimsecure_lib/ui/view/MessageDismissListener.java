/*
 * Handles the cancel button of MessageDialog by removing the overlay, leaving the black list
 * untouched.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class MessageDismissListener implements View.OnClickListener {
    final MessageDialog owner;

    MessageDismissListener(MessageDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
    }
}
