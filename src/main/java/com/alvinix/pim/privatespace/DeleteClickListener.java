/*
 * Confirm action of the private contact delete dialog. It removes the private contact rows whose
 * number equals the given contact, then notifies the optional callback and closes the dialog.
 */
package com.alvinix.pim.privatespace;

import android.view.View;

import com.alvinix.ActionCallback;
import com.alvinix.pim.PimDatabaseHelper;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DeleteClickListener implements View.OnClickListener {

    private final String contact;
    private final PimDatabaseHelper activity;
    private final ActionCallback action;
    private final BaseDialog dialog;

    DeleteClickListener(String contact,
            PimDatabaseHelper activity, ActionCallback action,
            BaseDialog dialog){
        this.contact = contact;
        this.activity = activity;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        AppLogger.debug("DeleteDialog","make sure to delete contact "+ contact);
        activity.removeBy(
        		"tb_private_contact",
                "number=?",
                new String[] {
                    contact
                });
        // The callback runs after the rows are removed, so a list refresh it triggers no longer
        // shows the contact. A null callback is allowed.
        if (this.action != null){
	        this.action.onActionCompleted();
        }
        this.dialog.dismiss();
    }
}
