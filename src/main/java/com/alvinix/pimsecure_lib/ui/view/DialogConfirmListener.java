/*
 * Confirm-button handler for a contact edit dialog: it saves the entry under the new address,
 * deletes the entry stored under the original number, reloads the owning view and closes the
 * dialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DialogConfirmListener implements View.OnClickListener {
    final EditContactListener owner;
    private final BaseDialog dialog;

    private final String address;
    private final String displayName;

    private DialogConfirmListener(EditContactListener owner, BaseDialog dialog,
            String address, String displayName) {
        this.owner = owner;
        this.address = address;
        this.displayName = displayName;
        this.dialog = dialog;
    }

    /**
     * The byte argument is not read; this constructor only delegates to the private one.
     */
    DialogConfirmListener(EditContactListener owner, BaseDialog dialog,
            String address, String displayName, byte marker) {
        this(owner, dialog, address, displayName);
    }

    @Override
    public final void onClick(View v) {
        // The update runs before the delete, and address is passed in both the second and third
        // positions.
        owner.owner.contactOperator.updateContact(displayName, address, address);
        owner.owner.contactOperator.deleteContact(owner.originalNumber);
        owner.owner.startLoading();
        dialog.dismiss();
    }
}
